/*
 * Holds app-wide server addresses, identifier strings and named color values as static fields.
 */
package com.quaranor;

public class Constants {
    /**
     * domain, domaincdn and ip are not final, so code may reassign them at runtime.
     */
    public static String domain = "www.app.example";
    public static String domaincdn = "www.app.example:51701";
    public  static String ip = "203.0.113.10";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";

    /**
     * Colors are plain int values of the kind Android color setters take, so values with the top
     * alpha bits set are negative as Java ints.
     */
    public static final int color_white = -1;
    public static final int color_trans = 0;

    public static final int color_pink = -363882;
    public static final int color_lightpink = -283199;
    public static final int color_darkblue = -13220004;
    public static final int color_orange = -291766;
    public static final int color_lightgrey = -4996653;
    public static final int color_grey = -1644826;
    public static final int color_brown = -8575744;
    public static final int color_dark = -13421773;
    public static final int color_black = -16777216;


}

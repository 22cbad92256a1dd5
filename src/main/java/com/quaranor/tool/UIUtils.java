/*
 * Converts the display's pixel size to dp by dividing by its density.
 */
package com.quaranor.tool;

import android.content.Context;

public class UIUtils {
    /** 屏幕宽度，单位 dp */
    public static float getScreenWidthDp(Context context) {
        // For example, 1080 px wide at density 3 gives 360 dp; the result is a float, so fractions
        // are kept.
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }

    /** 屏幕高度，单位 dp */
    public static float getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density;
    }
}

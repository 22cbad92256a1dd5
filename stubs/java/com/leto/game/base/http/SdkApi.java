// Stand-in for the Leto game SDK: the ad report endpoints.
package com.leto.game.base.http;

public class SdkApi {
    private static final String BASE = "https://api.leto.example/";

    public static String getMgcAdShowDot() {
        return BASE + "ad/show";
    }

    public static String getMgcAdClickDot() {
        return BASE + "ad/click";
    }
}

// Stand-in for the Leto game SDK: the signed-in Leto user; the stand-in has none, so values are empty.
package com.leto.game.base.login;

import android.content.Context;

public class LoginManager {
    public static String getMobile(Context context) {
        return "";
    }

    public static String getUserId(Context context) {
        return "";
    }
}

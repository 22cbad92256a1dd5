// Stand-in for the Leto game SDK: app-level values; the distribution channel id is not configured here, so it is empty.
package com.leto.game.base.util;

import android.content.Context;

public class BaseAppUtil {
    public static String getChannelID(Context context) {
        return "";
    }
}

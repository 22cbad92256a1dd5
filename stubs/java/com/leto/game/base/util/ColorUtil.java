// Stand-in for the Leto game SDK: colour parsing through android.graphics.Color.
package com.leto.game.base.util;

import android.graphics.Color;

public class ColorUtil {
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}

// Stand-in for the Leto game SDK: dp to pixel conversion.
package com.leto.game.base.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

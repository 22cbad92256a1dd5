/*
 * Shows a toast through the application context rather than the context passed in; the short form
 * uses Toast.LENGTH_SHORT.
 */
package com.quaranor.tool;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}

// Stand-in for the Leto game SDK: resolves "R.type.name" (or "type.name") to a resource id of the app.
package com.leto.game.base.util;

import android.content.Context;

public class MResource {
    /** Returns 0 when the name is malformed or the resource does not exist. */
    public static int getIdByName(Context context, String name) {
        String n = name.startsWith("R.") ? name.substring(2) : name;
        int dot = n.indexOf('.');
        if (dot <= 0) {
            return 0;
        }
        return context.getResources().getIdentifier(n.substring(dot + 1), n.substring(0, dot), context.getPackageName());
    }
}

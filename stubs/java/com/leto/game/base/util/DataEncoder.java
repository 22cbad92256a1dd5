// Stand-in for the Leto game SDK: encodes report payloads as Base64 text.
package com.leto.game.base.util;

import android.util.Base64;

public class DataEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

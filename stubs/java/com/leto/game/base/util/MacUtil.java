// Stand-in for the Leto game SDK: the Wi-Fi MAC address, or the fixed value Android reports when it is hidden.
package com.leto.game.base.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtil {
    private static final String HIDDEN = "02:00:00:00:00:00";

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return HIDDEN;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // fall through
        }
        return HIDDEN;
    }
}

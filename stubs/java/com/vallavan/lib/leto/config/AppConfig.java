// Stand-in for the Leto library: settings of the running mini game (implemented by the app or tests).
package com.vallavan.lib.leto.config;

public interface AppConfig {
    String getAppId();

    String getClientKey();

    int getScene();

    int getPackageType();

    String getMgcGameVersion();

    int getCompact();

    /** "portrait" (any case) or another orientation name. */
    String getRequestedOrientation();

    boolean isAdEnabled();
}

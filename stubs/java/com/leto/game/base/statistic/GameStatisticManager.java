// Stand-in for the Leto game SDK: game statistics; the stand-in logs each event instead of sending it.
package com.leto.game.base.statistic;

import android.content.Context;
import android.util.Log;

public class GameStatisticManager {
    private static final String TAG = "GameStatistic";

    /** The last argument (a result callback in the SDK) is not used. */
    public static void statisticGameLog(Context context, String appId, int event, int scene, String clientKey,
                                        long duration, int progress, String url, int packageType,
                                        String gameVersion, String json, int compact, int status, Object unused) {
        Log.d(TAG, "app=" + appId + " event=" + event + " scene=" + scene + " data=" + json);
    }
}

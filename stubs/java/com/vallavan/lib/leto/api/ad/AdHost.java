// Stand-in for the Leto library: what AdController needs from the screen hosting a game (implemented by the app or tests).
package com.vallavan.lib.leto.api.ad;

import android.content.Context;

import org.json.JSONObject;

public interface AdHost {
    Context getContext();

    /** Delivers an event (e.g. "onAppBannerAdLoad") with its parameters to the game, on the UI thread. */
    void notifyServiceSubscribeHandlerInUi(String event, JSONObject params);

    void runOnUiThread(Runnable action);

    void setRequestingCode(int requestCode);
}

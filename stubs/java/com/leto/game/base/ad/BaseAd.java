// Stand-in for the Leto game SDK: one ad instance; load() finds no ad and reports failure to its listener.
package com.leto.game.base.ad;

public class BaseAd {
    private final String platform;
    private final IAdListener listener;
    private boolean failed;

    public BaseAd(String platform, IAdListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    public void load() {
        failed = true;
        if (listener != null) {
            listener.onFailed(platform, "no ad");
        }
    }

    public void show() {
    }

    public void hide() {
    }

    public void destroy() {
    }

    public boolean isFailed() {
        return failed;
    }

    public int getActionType() {
        return 0;
    }
}

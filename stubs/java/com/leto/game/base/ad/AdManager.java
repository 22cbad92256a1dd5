// Stand-in for the Leto game SDK: hands out one placeholder banner config per round; its ads load nothing.
package com.leto.game.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.leto.game.base.ad.bean.AdConfig;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private boolean configGiven;
    private boolean adShowing;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Returns the placeholder config once, then null until resetAdConfig(). */
    public synchronized AdConfig getAdConfig(int width, int height) {
        if (configGiven) {
            return null;
        }
        configGiven = true;
        AdConfig config = new AdConfig();
        config.type = 1;
        config.platform = "none";
        return config;
    }

    public synchronized boolean isAdConfigExhausted() {
        return configGiven;
    }

    public synchronized void resetAdConfig() {
        configGiven = false;
    }

    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Ignores activity, container and orientation; the returned BaseAd always fails on load(),
     * where the Leto SDK builds a platform ad in the container.
     */
    public BaseAd createBannerAd(Activity activity, AdConfig config, ViewGroup container, int orientation, IAdListener listener) {
        return new BaseAd(config.getPlatform(), listener);
    }

    public BaseAd createVideoAd(Activity activity, AdConfig config, ViewGroup container, int orientation, IAdListener listener) {
        return new BaseAd(config.getPlatform(), listener);
    }
}

/*
 * Loads one splash ad into a bare full-screen FrameLayout and closes the screen on every way out:
 * a load error, a 3000 ms load timeout, the user skipping, or the ad's time running out. Clicks
 * and impressions are received but do nothing here.
 */
package com.quaranor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quaranor.func.TTAdManagerHolder;

/**
 * The splash ad shown when the app comes back from the background; it returns when the ad ends or
 * none is loaded.
 */
public class SplashAd extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain FrameLayout built in code is the only content, and it receives the ad's view
        // once loaded.
        container = new FrameLayout(this);
        setContentView(container);
        // Asks for 1080×1920 images with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("887296775").setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad only becomes visible once its view is added here; until then the screen
                // is empty.
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, 3000);
    }
}

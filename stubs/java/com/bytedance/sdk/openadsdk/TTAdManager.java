// Stand-in for the Pangle ad SDK: the SDK entry point; its loaders answer every request with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Error code passed to onError when no ad is available. */
    public static final int NO_AD = 20001;

    public TTAdManager() {
    }

    /** Returns a loader whose callbacks arrive on the main thread, as the SDK's do. */
    public TTAdNative createAdNative(Context context) {
        return new NoAdLoader();
    }

    /** The stand-in needs no permissions. */
    public void requestPermissionIfNecessary(Context context) {
    }

    private static class NoAdLoader implements TTAdNative {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMillis) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            postNoAd(listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            postNoAd(listener);
        }

        private void postNoAd(final NativeExpressAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }
    }
}

package com.quaranor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in front. sAppState is 1 while the first screen shown after a return
 * from the background starts, and leavetimestart is when the app last went to the background.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static int sAppState = 0;
    public static long leavetimestart = 0;
    private int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && leavetimestart > 0) {
            sAppState = 1;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sAppState = 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            leavetimestart = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

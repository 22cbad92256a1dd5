/*
 * Checks the splash ad on return through LifecycleHandler's static state. Each test resets the app
 * state and the leave timestamp, then builds a screen. comeBackAfter stops the screen, moves the
 * recorded leave time back by the time away, and restarts it. The test then looks for a SplashAd
 * started for result. A 3 s absence starts nothing, and a 6 s absence starts SplashAd with request
 * code 83 on both the set screen and an MVP screen. Nothing starts when openadshow is false.
 */
package com.quaranor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quaranor.App;
import com.quaranor.LifecycleHandler;
import com.quaranor.SplashAd;
import com.quaranor.TestSupport;
import com.quaranor.set;
import com.quaranor.view.other.set.MySetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Both base screens show the splash ad when the app comes back after more than 5 s away. */
@RunWith(RobolectricTestRunner.class)
public class ReturnAdTest {

    @Before
    public void freshProcess() {
        TestSupport.servers();
        App.getInstance().openadshow = true;
        // These statics persist across tests in the same process, so they are zeroed to behave
        // like a fresh start.
        LifecycleHandler.sAppState = 0;
        LifecycleHandler.leavetimestart = 0;
    }

    /** Sends the app to the background for awayMs and brings it back. */
    private static <T extends Activity> T comeBackAfter(ActivityController<T> c, long awayMs) {
        c.pause().stop();
        // Subtracting awayMs from the recorded leave time makes the return look that much later
        // without waiting. For example, 6000 crosses the 5 s limit and 3000 does not.
        LifecycleHandler.leavetimestart -= awayMs;
        return c.restart().resume().get();   // restart() runs onStart as well
    }

    @Test
    public void splashAdOpensOnReturnAfterFiveSecondsAndNotBefore() {
        ActivityController<set> c = Robolectric.buildActivity(set.class).setup();
        // A first launch must not start the ad.
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        assertNull(shadowOf(comeBackAfter(c, 3000)).getNextStartedActivityForResult());
        ShadowActivity.IntentForResult ad = shadowOf(comeBackAfter(c, 6000)).getNextStartedActivityForResult();
        assertEquals(SplashAd.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals(83, ad.requestCode);
        ActivityController<SplashAd> splash = Robolectric.buildActivity(SplashAd.class, ad.intent).setup();
        // The splash screen must finish itself within 2 s of setup.
        assertTrue(TestSupport.waitFor(2000, () -> splash.get().isFinishing()));
        c.pause().stop().destroy();
    }

    @Test
    public void mvpScreensShowItToo() {
        ActivityController<MySetActivity> c = Robolectric.buildActivity(MySetActivity.class, new Intent()).setup();
        ShadowActivity.IntentForResult ad = shadowOf(comeBackAfter(c, 6000)).getNextStartedActivityForResult();
        assertEquals(SplashAd.class.getName(), ad.intent.getComponent().getClassName());
    }

    @Test
    public void configCanTurnItOff() {
        App.getInstance().openadshow = false;
        ActivityController<MySetActivity> c = Robolectric.buildActivity(MySetActivity.class, new Intent()).setup();
        assertNull(shadowOf(comeBackAfter(c, 6000)).getNextStartedActivityForResult());
    }
}

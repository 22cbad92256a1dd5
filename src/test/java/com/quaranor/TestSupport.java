package com.quaranor;

import android.os.Looper;

import org.robolectric.Shadows;

import quaranor.stubserver.StubServer;

/** Shared set-up of the tests: the replacement servers on this machine, as the config names them. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the servers and points the app at them, as entry does after reading the config. */
    public static void servers() {
        StubServer.start();
        Constants.ip = StubServer.HOST + ":" + StubServer.CONFIG_PORT;
        Constants.domain = StubServer.HOST;
        Constants.domaincdn = StubServer.HOST + ":" + StubServer.APP_PORT;
        App.getInstance().zhuangtai = true;
        try {
            // ButterKnife's click debouncer re-enables itself by a post that dies with the last test's looper
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until cond holds or ms pass, letting background threads work. */
    public static boolean waitFor(long ms, java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return cond.getAsBoolean();
    }
}

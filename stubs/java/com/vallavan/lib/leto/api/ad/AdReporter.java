// Stand-in for the Leto library: fires an ad report URL with a GET on a background thread.
package com.vallavan.lib.leto.api.ad;

import com.vallavan.lib.leto.trace.LetoTrace;

import java.net.HttpURLConnection;
import java.net.URL;

public class AdReporter {
    public interface Callback {
        void onResult(boolean success);
    }

    /** callback may be null; it is called on the background thread. */
    public static void report(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    ok = conn.getResponseCode() / 100 == 2;
                    conn.disconnect();
                } catch (Exception e) {
                    LetoTrace.w("AdReporter", "report failed: " + url + " " + e);
                }
                if (callback != null) {
                    callback.onResult(ok);
                }
            }
        }).start();
    }
}

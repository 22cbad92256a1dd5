/*
 * Drives AdController with GameScreen, which is a Robolectric activity whose FrameLayout is handed
 * out as the ad container, plus a hand-built AdHost and AppConfig. The banner test has three
 * stages. First it checks the failure path: the SDK gives no ad, the game gets an error event, and
 * a show report is encoded. Then it puts an AdViewFactory banner in the container and feeds a load
 * to the slot's listener to check show, click, hide and destroy. Last, it uses a host whose
 * context is not an Activity. Host events are kept as name-plus-JSON strings and compared as text.
 * The video test only builds the video view and checks its parts by id.
 */
package com.vallavan.lib.leto.api.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.leto.game.base.ad.AdManager;
import com.leto.game.base.http.SdkApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The game ad slot builds its banner and video views, shows, hides and reports through the leto stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /** A game screen as the leto container would be: it owns the ad container. */
    public static class GameScreen extends Activity implements ILetoContainer {
        /**
         * Set in onCreate, so it is null until the activity is created; getAdContainer hands out
         * this same view, and the test adds the banner to it directly.
         */
        FrameLayout container;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            container = new FrameLayout(this);
            setContentView(container);
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }
    }

    @Test
    public void bannerShownHiddenAndReported() throws Exception {
        GameScreen game = Robolectric.buildActivity(GameScreen.class).setup().get();
        List<String> events = new ArrayList<>();
        // A one-element array, because the anonymous host can only capture effectively final
        // locals; the test later swaps the element to the application context.
        Context[] on = {game};
        AdHost host = new AdHost() {
            public Context getContext() { return on[0]; }
            // Each event is stored as its name followed by the params JSON, for example
            // onAppBannerAdLoad{"adId":7}, so the assertions compare whole strings.
            public void notifyServiceSubscribeHandlerInUi(String event, JSONObject params) { events.add(event + params); }
            public void runOnUiThread(Runnable action) { game.runOnUiThread(action); }
            public void setRequestingCode(int requestCode) { }
        };
        // Fixed values with ads enabled; the game id game1 is what the decoded show report must
        // carry.
        AppConfig config = new AppConfig() {
            public String getAppId() { return "game1"; }
            public String getClientKey() { return ""; }
            public int getScene() { return 0; }
            public int getPackageType() { return 0; }
            public String getMgcGameVersion() { return "1"; }
            public int getCompact() { return 0; }
            public String getRequestedOrientation() { return "portrait"; }
            public boolean isAdEnabled() { return true; }
        };
        AdController slot = new AdController(host, config);

        // the stand-in SDK has no ad: the slot falls through its configs and tells the game
        slot.applyConfig(new JSONObject("{\"adId\":7,\"style\":{\"left\":0,\"top\":0,\"width\":300,\"height\":100}}"));
        // events.toString() wraps the list in brackets, so this also proves that the failure was
        // the only event so far.
        assertEquals("[onAppBannerAdError{\"errMsg\":\"failed to load default banner ad\",\"errCode\":\"-1\",\"adId\":7}]", events.toString());
        // the request report carries the game and package
        String dot = slot.mgcAd.mgcExposeReportUrl;
        assertTrue(dot.startsWith(SdkApi.getMgcAdShowDot() + "?mgc="));
        // The report is decoded in steps: take the text after the first '=', URL-decode it,
        // Base64-decode it with flags 0 (Base64.DEFAULT), then parse it as JSON.
        JSONObject sent = new JSONObject(new String(Base64.decode(URLDecoder.decode(dot.substring(dot.indexOf('=') + 1), "utf-8"), 0)));
        assertEquals("game1", sent.getString("gameid"));
        assertEquals(1, sent.getInt("ad_op"));

        // a banner the SDK placed in the container, then loaded
        List<Integer> clicks = new ArrayList<>();
        View banner = AdViewFactory.createBannerView(game, 100, 5000, v -> clicks.add(v.getId()));
        game.container.addView(banner);
        // Hidden first, so the VISIBLE check after show() proves that show() made the container
        // visible again.
        game.container.setVisibility(View.GONE);
        // The load is fed straight to the slot's listener in place of a callback from the SDK.
        slot.adListener.onAdLoaded("none", 0);
        slot.show();
        // Runs whatever is queued on the paused main looper, so work posted to the UI thread is
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAppBannerAdLoad{\"adId\":7}", events.get(events.size() - 1));
        assertEquals(View.VISIBLE, game.container.getVisibility());
        assertTrue(AdManager.getInstance().isAdShowing());
        // A click on the view with id 99981 inside the banner must reach the listener given to
        // createBannerView, which records the clicked view's id.
        banner.findViewById(99981).performClick();
        assertEquals("[99981]", clicks.toString());

        slot.hide();
        slot.destroy();
        // Idled again so that queued hide and destroy work has run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.container.getVisibility());

        // a slot that cannot create its ad (no Activity) tells the game too
        on[0] = game.getApplicationContext();
        // With the application context instead of an Activity, a fresh controller must still end
        // with onAppBannerAdError as the last recorded event.
        new AdController(host, config).applyConfig(new JSONObject("{\"adId\":8}"));
        assertTrue(events.get(events.size() - 1).startsWith("onAppBannerAdError"));
    }

    @Test
    public void videoViewBuilt() {
        GameScreen game = Robolectric.buildActivity(GameScreen.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // The video view is built on its own, not added to the container; its parts are looked up
        // by fixed ids.
        View video = AdViewFactory.createVideoView(game, v -> clicks.add(v.getId()));
        assertTrue(video.findViewById(99986) instanceof VideoView);
        assertEquals("查看详情", ((Button) video.findViewById(99993)).getText().toString());
        assertFalse(video.findViewById(99996).isShown());
        // The video view wires the same click id 99981 to the given listener as the banner does.
        video.findViewById(99981).performClick();
        assertEquals("[99981]", clicks.toString());
    }
}

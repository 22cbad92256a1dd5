/*
 * Drives the settings activity set through its visible labels, against stub servers. tap finds the
 * first view containing the text, clicks it and runs the main looper. dialogTitled waits for the
 * latest alert dialog to carry the wanted title, and press clicks a dialog button and runs the
 * looper. Each test starts with night mode and rating off and destroys the activity afterwards.
 * The tests cover feedback, cache clearing, the FAQ screen, night mode, rating and the info
 * dialogs.
 */
package com.quaranor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranor.App;
import com.quaranor.FaqActivity;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.index;
import com.quaranor.set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import quaranor.stubserver.StubServer;

/** The settings screen opened from the Me tab, and its FAQ. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<set> controller;
    private set screen;

    /** Taps the view showing this text, as the user does. */
    static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string. If nothing matches,
        // found.get(0) throws and fails the test at the tap.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static AlertDialog dialogTitled(String title) {
        // The result of the wait is ignored; the lines below fail the test if the right dialog
        // never appears.
        TestSupport.waitFor(3000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    /** Presses a dialog button; the dialog delivers the click through the main looper. */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void open() {
        TestSupport.servers();
        // Resetting these statics stops a test that turns night mode or rating on from affecting
        // the next one.
        App.night = false;
        App.rate = false;
        controller = Robolectric.buildActivity(set.class).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();   // ends the background thread
    }

    private void sendFeedback(String text) {
        tap(screen, "意见反馈");
        // The dialog's custom view is cast straight to EditText below, so the input field is that
        // whole view.
        AlertDialog d = dialogTitled("请输入您要反馈的建议或问题~~");
        ((EditText) shadowOf(d).getView()).setText(text);
        press(d, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void feedbackIsSentAndAcknowledged() {
        StubServer.feedback.clear();
        sendFeedback("希望多一些古风线稿");
        assertTrue(TestSupport.waitFor(4000, () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The server stores the text followed by two spaces and a fixed suffix, and this
        // comparison pins that exactly.
        assertEquals("希望多一些古风线稿  二次元动漫壁纸涂色", StubServer.feedback.get(0));
    }

    @Test
    public void feedbackFailsWhenTheServerIsDown() {
        // Stopping the server makes the send fail. The finally block restarts it so later tests
        // have it even if the assertion fails.
        StubServer.stop();
        try {
            sendFeedback("有人吗");
            assertTrue(TestSupport.waitFor(8000, () -> "发送失败！".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void clearCacheKeepsWhatTheGalleryHolds() {
        String sd = index.getSDPath();
        File kept = new File(sd, "zuixinpic/1001"), gone = new File(sd, "zuixinpic/1002");
        // clt must be removed entirely. The path is passed as the assertion message so a failed
        // mkdirs names the folder.
        for (File f : new File[]{kept, gone, new File(sd, "mygallery/1001"), new File(sd, "clt")}) {
            f.mkdirs();
            assertTrue(f.getPath(), f.isDirectory());
        }
        tap(screen, "清空缓存");
        press(dialogTitled("清空缓存"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(kept.exists());
        assertFalse(gone.exists());
        assertFalse(new File(sd, "clt").exists());
    }

    @Test
    public void aFaqAnswerOpensAndSurvivesRecreation() {
        tap(screen, "常见问题");
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The FAQ screen is started for result with request code 7, and its intent is reused to
        // build that screen.
        assertEquals(7, started.requestCode);
        ActivityController<FaqActivity> faq = Robolectric.buildActivity(FaqActivity.class, started.intent).setup();
        RecyclerView list = faq.get().findViewById(R.id.recyclerView);
        String[] answers = faq.get().getResources().getStringArray(R.array.answers);
        assertEquals(answers.length, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the second tap, answer 1 must still be the text shown.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // a quick second tap
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(answers[1], ((TextView) faq.get().findViewById(R.id.textViewText)).getText().toString());
        // recreate puts the activity through a configuration change, and the shown answer must be
        // restored.
        faq.recreate();
        assertEquals(answers[1], ((TextView) faq.get().findViewById(R.id.textViewText)).getText().toString());
    }

    @Test
    public void nightModeIsKeptForLaterScreens() {
        tap(screen, "夜间模式");
        press(dialogTitled("夜间模式设置"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(App.night);
        // Night mode sets window brightness to 0.1. Rebuilding set then checks that a new screen
        // applies it again.
        assertEquals(0.1f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(set.class).setup();
        assertEquals(0.1f, controller.get().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void rateOpensTheMarketAndUnlocksOnReturn() {
        tap(screen, "五星好评");
        press(dialogTitled("五星好评"), AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", market.getData().getScheme());
        // Rating is confirmed only after this stop-and-return cycle. It then shows in App.rate, in
        // the "rate" preference and in ratetext.
        controller.pause().stop().restart().resume();
        assertTrue(App.rate);
        assertTrue((Boolean) App.getInstance().sp.get(screen, "rate", false));
        assertEquals("已打好评", ((TextView) screen.findViewById(R.id.ratetext)).getText().toString());
    }

    @Test
    public void privacyAndVersionShowTheirTexts() {
        tap(screen, "隐私政策");
        assertTrue(shadowOf(dialogTitled("隐私政策")).getMessage().toString().contains("隐私政策声明"));
        tap(screen, "版本信息");
        assertTrue(shadowOf(dialogTitled("版本情况")).getMessage().toString().contains("V5.9.1"));
        tap(screen, "下载漫芽糖绘画");
        press(dialogTitled("提示"), AlertDialog.BUTTON_POSITIVE);
        // Item 1 of the options dialog is the browser download, and its intent must use https.
        shadowOf(dialogTitled("选项")).clickOnItem(1);      //去浏览器下载：安装包走https
        assertEquals("https", shadowOf(screen).getNextStartedActivity().getData().getScheme());
    }
}

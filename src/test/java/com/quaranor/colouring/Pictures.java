/*
 * Shared helpers for the colouring tests. They put picture files where the app reads them, decode
 * bitmaps to pixel arrays, find regions and drive touches and clicks. copyStub and handMade write
 * the fengedata, lunkuodata and shilidata files and a total/<count> directory under zuixinpic.
 * pixels and regions turn a partition map into the first pixel index of each region, which the
 * tests feed to tap. card walks a result card through its signature and save flow, and each tap
 * and click idles the main looper so that posted work runs before the caller checks.
 */
package com.quaranor.colouring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.huatu;
import com.quaranor.index;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/** Picture files, taps and the result card, as the colouring tests need them. */
final class Pictures {
    private Pictures() {
    }

    static File dir(int picnum) {
        // Picture files live in zuixinpic/<picnum> under index.getSDPath().
        return new File(index.getSDPath() + "/zuixinpic/" + picnum);
    }

    /** Puts a stub-server picture where the download puts it; returns its region count. */
    static int copyStub(int picnum) throws IOException {
        File dir = dir(picnum);
        dir.mkdirs();
        // Copies three images from stubs/data/pics/<picnum>/<name>.png, replacing any earlier
        // copy, and saves them without the .png extension.
        for (String f : new String[]{"lunkuodata", "fengedata", "shilidata"}) {
            Files.copy(new File("stubs/data/pics/" + picnum + "/" + f + ".png").toPath(), new File(dir, f).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        int n;
        try (FileInputStream in = new FileInputStream(new File(dir, "fengedata"))) {
            // The region count is the number of distinct colours in the decoded fengedata whose
            // RGB is not black.
            n = regions(pixels(BitmapFactory.decodeStream(in))).size();
        }
        // The count is recorded as a directory name; for example, twelve regions give total/12.
        new File(dir, "total/" + n).mkdirs();
        return n;
    }

    /** 40x40: four regions, a black cross of lines, and a white corner that is no region. */
    static void handMade(int picnum) throws IOException {
        // The four region colours differ only in red. The quarter index is y / 20 * 2 + x / 20, so
        // (30, 5) gives 1, 0xFF411919, and (5, 30) gives 2.
        int[] quarter = {0xFF2D1919, 0xFF411919, 0xFF551919, 0xFF691919};
        Bitmap map = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Bitmap lines = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Bitmap shili = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                boolean line = x == 20 || y == 20;
                // Row 20 and column 20 are black in the map. The 4x4 corner at the origin is
                // white, and every other pixel takes its quarter colour.
                map.setPixel(x, y, line ? 0xFF000000 : x < 4 && y < 4 ? 0xFFFFFFFF : quarter[y / 20 * 2 + x / 20]);
                // The line art is transparent everywhere except on the lines.
                lines.setPixel(x, y, line ? 0xFF000000 : 0);
                shili.setPixel(x, y, 0xFF3366CC);
            }
        }
        File dir = dir(picnum);
        // total/4 records the four quarter regions.
        new File(dir, "total/4").mkdirs();
        save(map, new File(dir, "fengedata"));
        save(lines, new File(dir, "lunkuodata"));
        save(shili, new File(dir, "shilidata"));
    }

    static void save(Bitmap b, File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the files decode back to the same pixels; the quality value does
            // not apply to PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // Row-major order puts pixel (x, y) at index y * width + x, which the tests turn back with
        // i % w and i / w.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** First pixel index of each region colour of a partition map. */
    static Map<Integer, Integer> regions(int[] map) {
        // LinkedHashMap keeps the colours in the order their first pixels appear in the scan.
        Map<Integer, Integer> first = new LinkedHashMap<>();
        for (int i = 0; i < map.length; i++) {
            // Only RGB is tested, so black line pixels and transparent 0 pixels are skipped
            // whatever their alpha.
            if ((map[i] & 0xffffff) != 0) {
                // putIfAbsent keeps the lowest index for each colour.
                first.putIfAbsent(map[i], i);
            }
        }
        return first;
    }

    static void tap(View v, float x, float y) {
        // A down and an up at the same point, 50 ms apart, make a tap. Idling then runs whatever
        // handlers were posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps free mode's picture at bitmap pixel (x, y). */
    static void tap(huatu h, int x, int y) {
        // Adding 0.5 aims at the pixel's centre, and the screen's matrix maps bitmap coordinates
        // to view coordinates.
        float[] p = {x + 0.5f, y + 0.5f};
        h.matrix.mapPoints(p);
        tap(h.findViewById(R.id.imageview), p[0], p[1]);
    }

    static void click(View root, String text) {
        // Clicks every TextView whose whole text matches, searching depth-first; buttons are
        // TextViews, so they are found too. If no view matches, nothing happens.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
        // The looper is idled after each recursive call, so each click's posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the picker's palette shows n swatches. */
    static boolean palette(Dialog d, int n) {
        RecyclerView rv = d.findViewById(R.id.recyclerViewPalette);
        // Both the adapter count and the laid-out children must reach n.
        return TestSupport.waitFor(5000, () -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
    }

    static boolean cardShown(Activity a) {
        ImageButton card = a.findViewById(R.id.result);
        // setImageBitmap(null) already leaves a drawable: wait for its bitmap
        return TestSupport.waitFor(3000, () -> card.getDrawable() != null && ((BitmapDrawable) card.getDrawable()).getBitmap() != null);
    }

    /**
     * Opens a result card: the signature is asked, kept in name/name.txt and drawn; the work is saved
     * to the gallery. A second visit asks no more. Returns that second, open card.
     */
    static Activity card(Class<? extends Activity> cls, Intent intent, String saveKind) throws IOException {
        // First visit: the signature prompt is the latest dialog once setup ends.
        ActivityController<? extends Activity> first = Robolectric.buildActivity(cls, intent).setup();
        View sign = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sign.findViewById(R.id.edit_mes)).setText("小明");
        sign.findViewById(R.id.edit_ok).performClick();
        // The name is kept in name.txt as UTF-8.
        assertEquals("小明", new String(Files.readAllBytes(new File(index.getSDPath() + "/name/name.txt").toPath()), "UTF-8"));
        assertTrue(cardShown(first.get()));
        click(first.get().getWindow().getDecorView(), "保存");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), saveKind);
        // Exactly one file must be in mygallery, so a file left over in it fails this check.
        assertEquals(1, new File(index.getSDPath() + "/mygallery").list().length);
        first.pause().stop().destroy();
        // The dialog count is taken before the second visit. An unchanged count below shows that
        // no new prompt appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(cls, intent).setup().get();
        assertTrue(cardShown(again));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        return again;
    }
}

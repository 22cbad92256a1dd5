/*
 * Runs free mode, the huatu screen, on stub picture 1002 and checks filling, saving, the result
 * card and the colour picker. Setup copies the stub picture and keeps its region count in total.
 * It then builds huatu and keeps the controller, so a test can destroy the screen and open it
 * again. picker opens the ColorPickerDialogFragment, saved reads the palette table, and swatch
 * finds a laid-out swatch by colour. Taps and clicks go through Pictures, which idles the main
 * looper after each one.
 */
package com.quaranor.colouring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.func.ColorPickerDialogFragment;
import com.quaranor.func.ColorShaderViewBar;
import com.quaranor.func.ColorShaderViewPlane;
import com.quaranor.func.PaletteDatabase;
import com.quaranor.func.PaletteItemView;
import com.quaranor.huatu;
import com.quaranor.index;
import com.quaranor.result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Free mode, its result card, the colour picker and its palette. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeModeTest {
    /**
     * The controller is kept so a test can pause, stop and destroy the screen and then build a new
     * one.
     */
    private ActivityController<huatu> screen;
    /**
     * Region count of picture 1002 from copyStub, used as the denominator of the finish label.
     */
    private int total;

    @Before
    public void picture() throws IOException {
        App.getInstance().zhuangtai = true;
        total = Pictures.copyStub(1002);
        index.picnum = 1002;
        screen = Robolectric.buildActivity(huatu.class).setup();
    }

    /** Opens the picker from free mode and waits for its palette. */
    private Dialog picker() {
        Pictures.click(screen.get().getWindow().getDecorView(), "颜色");
        // The picker is added under the tag "color", and its Dialog holds the picker views.
        Dialog d = ((ColorPickerDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("color")).getDialog();
        // The palette must show one swatch for each row of the palette table.
        assertTrue(Pictures.palette(d, saved().size()));
        return d;
    }

    private static List<Integer> saved() {
        List<Integer> colours = new ArrayList<>();
        // Reads every colour row of the palette table; try-with-resources closes the cursor.
        try (Cursor c = PaletteDatabase.database(App.getInstance()).query("SELECT color FROM palette", null)) {
            while (c.moveToNext()) {
                colours.add(c.getInt(0));
            }
        }
        return colours;
    }

    /**
     * Only the laid-out children are searched, so a colour scrolled out of view returns null, just
     * as a colour that is absent does.
     */
    private static View swatch(Dialog d, int colour) {
        RecyclerView rv = d.findViewById(R.id.recyclerViewPalette);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((PaletteItemView) rv.getChildAt(i)).getColor() == colour) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPickedColourFillsARegionAndTheWorkIsKept() {
        Dialog d = picker();
        // Cyan 0xFF00FFFF is hue 180 at full saturation and value, reached from the middle of the
        // hue bar and the top-right corner of the plane.
        Pictures.tap(d.findViewById(R.id.colorGradientBarHsv), d.findViewById(R.id.colorGradientBarHsv).getWidth() / 2f, 5);
        View plane = d.findViewById(R.id.colorGradientPlane);
        Pictures.tap(plane, plane.getWidth(), 0);
        d.findViewById(R.id.textViewConfirm).performClick();
        huatu h = screen.get();
        assertEquals(0xFF00FFFF, h.color);

        // Picks the first region colour and its first pixel index. The index i gives pixel (i % w,
        // i / w); for example, w 40 and index 85 give (5, 2).
        int colour = Pictures.regions(h.fengedata).keySet().iterator().next();
        int first = Pictures.regions(h.fengedata).get(colour), w = huatu.bm.getWidth();
        Pictures.tap(h, first % w, first / w);
        int[] canvas = Pictures.pixels(huatu.bm);
        // Every pixel of that region must now be cyan.
        for (int i = 0; i < canvas.length; i++) {
            if (h.fengedata[i] == colour) {
                assertEquals(0xFF00FFFF, canvas[i]);
            }
        }
        // The label counts finished regions over the total from copyStub.
        assertEquals("已完成 1/" + total, h.finish.getText().toString());
        // Destroying the screen must write the work to piccache/1002/data3.
        screen.pause().stop().destroy();
        assertTrue(new File(index.getSDPath() + "/piccache/1002/data3").exists());

        // A fresh huatu restores the work: one region done and the cyan pixel back.
        Robolectric.buildActivity(huatu.class).setup();
        assertEquals(1, huatu.ywc);
        assertEquals(0xFF00FFFF, huatu.bm.getPixel(first % w, first / w));
    }

    @Test
    public void finishingOpensTheResultCardWhoseHomeLeavesFreeMode() throws IOException {
        huatu h = screen.get();
        int w = huatu.bm.getWidth();
        // Tapping the first pixel of every region fills them all, and the label then reads 完成！.
        for (int i : Pictures.regions(h.fengedata).values()) {
            Pictures.tap(h, i % w, i / w);
        }
        assertEquals("完成！", h.finish.getText().toString());
        Pictures.click(h.getWindow().getDecorView(), "完成");
        // The finish button starts result for a result, and the Intent is taken from that record.
        Intent next = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(result.class.getName(), next.getComponent().getClassName());

        // Pictures.card goes through the signature and the 涂色 save choice, and it returns a
        // second, open card.
        Activity card = Pictures.card(result.class, next, "涂色");
        Pictures.click(card.getWindow().getDecorView(), "首页");
        assertTrue(card.isFinishing());
        // The card's result is handed back to huatu here as RESULT_CANCELED, after which huatu
        // finishes and free mode ends.
        shadowOf(h).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(h.isFinishing());
    }

    @Test
    public void paletteColoursAreAddedSelectedAndDeletedInTheDatabase() {
        Dialog d = picker();
        // 0xFF1E88E5 is already in the palette table when the picker opens.
        int blue = 0xFF1E88E5;
        assertTrue(saved().contains(blue));
        View plane = d.findViewById(R.id.colorGradientPlane);
        // Hue bar at x 0 with the top-right corner of the plane gives red 0xFFFF0000, which
        // buttonPaletteAdd then saves.
        Pictures.tap(d.findViewById(R.id.colorGradientBarHsv), 0, 5);
        Pictures.tap(plane, plane.getWidth(), 0);
        d.findViewById(R.id.buttonPaletteAdd).performClick();
        assertTrue(saved().contains(0xFFFF0000));
        // Waits for the new swatch to be laid out, so swatch can find it.
        assertTrue(Pictures.palette(d, saved().size()));
        // A long click removes the swatch's row from the table.
        swatch(d, 0xFFFF0000).performLongClick();
        assertFalse(saved().contains(0xFFFF0000));

        swatch(d, blue).performClick();
        d.findViewById(R.id.textViewConfirm).performClick();
        // Idling the looper lets the confirmed colour reach the screen before color is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(blue, screen.get().color);

        // a saturation bar shows white to the colour; a red plane's indicator stays within 0..1
        ColorShaderViewBar sat = new ColorShaderViewBar(screen.get(), Robolectric.buildAttributeSet().addAttribute(R.attr.axis, "sat").build());
        sat.layout(0, 0, 100, 10);
        // Pure red at hue 0 is drawn on a 100x10 bar. Near the left end, green is above 200, close
        // to white, where pure red would have green 0.
        sat.setHsv(new float[]{0, 1, 1});
        Bitmap drawn = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        sat.draw(new Canvas(drawn));
        assertTrue(Color.green(drawn.getPixel(6, 5)) > 200);
        ColorShaderViewPlane red = new ColorShaderViewPlane(screen.get(), Robolectric.buildAttributeSet().addAttribute(R.attr.axis, "red").build());
        // On the red axis, pure green at hue 120 gives 1 as the first indicator coordinate, within
        // 0.01.
        red.setHsv(new float[]{120, 1, 1});
        assertEquals(1f, red.getIndicator(null)[0], 0.01f);
    }
}

/*
 * Drives the Relax colouring activity end to end under Robolectric with native graphics. Setup
 * copies stub picture 1001 into place, keeps its region count and launches Relax. colourToTheEnd
 * taps the centre of one pixel in each region, checks the progress label after each tap, then
 * submits and returns the RelaxResult request. One test checks that the painted bitmap equals the
 * reference data. The other opens the result card, shares it, and compares the saved gallery image
 * with the line layer.
 */
package com.quaranor.colouring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.Relax;
import com.quaranor.RelaxResult;
import com.quaranor.index;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Relax mode and its result card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelaxTest {
    private Relax relax;
    private int total;

    @Before
    public void picture() throws IOException {
        // The flag and the static index.picnum are both set before buildActivity, so the
        // activity's setup sees picture 1001.
        App.getInstance().zhuangtai = true;
        total = Pictures.copyStub(1001);
        index.picnum = 1001;
        relax = Robolectric.buildActivity(Relax.class).setup().get();
    }

    /** Taps every region once, then submits; returns the request for RelaxResult. */
    private Intent colourToTheEnd() {
        // w turns a flat pixel index into a point: column i % w and row i / w. For example, with w
        // = 100, i = 250 is column 50, row 2, and is tapped at (50.5, 2.5) scaled by scale1 and
        // shifted by py_x and py_y into view coordinates.
        int w = Relax.bm.getWidth(), k = 0;
        for (int i : Pictures.regions(relax.fengedata).values()) {
            Pictures.tap(relax.findViewById(R.id.imageview), (i % w + 0.5f) * relax.scale1 + relax.py_x,
                    (i / w + 0.5f) * relax.scale1 + relax.py_y);
            // The label is checked only before the last region, because the final tap switches it
            // to the completion text that the first test checks.
            if (++k < total) {
                assertEquals("已完成 " + k + "/" + total, relax.finish.getText().toString());
            }
        }
        relax.findViewById(R.id.submit).performClick();
        return shadowOf(relax).getNextStartedActivityForResult().intent;
    }

    @Test
    public void tappingEachRegionPaintsItFromTheReferenceUntilDone() {
        Intent next = colourToTheEnd();
        assertEquals(total, Relax.ywc);
        assertEquals("完成！", relax.finish.getText().toString());
        // Once every region is painted, the working bitmap must match shilidata pixel for pixel.
        assertArrayEquals(relax.shilidata, Pictures.pixels(Relax.bm));
        assertEquals(RelaxResult.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCardIsSignedOnceAndSavedToTheGallery() throws IOException {
        RelaxResult card = (RelaxResult) Pictures.card(RelaxResult.class, colourToTheEnd(), "壁纸");
        card.qzone(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在跳转到qzone，请稍后~~", ShadowToast.getTextOfLatestToast());   //分享的提示说的是这次的去处
        int[] lines = Pictures.pixels(Relax.bm3), saved = Pictures.pixels(BitmapFactory.decodeFile(
                new File(index.getSDPath() + "/mygallery").listFiles()[0].getPath()));
        int i = 0;
        // Finds the first fully opaque pixel of the line layer bm3 (alpha byte 255), so the
        // comparison lands on a drawn line and not on transparency; it runs past the array if no
        // such pixel exists.
        while (lines[i] >>> 24 != 255) {
            i++;
        }
        assertEquals(lines[i], saved[i]);   //壁纸盖上线稿
    }
}

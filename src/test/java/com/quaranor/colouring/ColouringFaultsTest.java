/*
 * Checks the error paths of the Relax, huatu and RelaxResult screens on picture 101: a missing
 * picture file, taps that hit no region, and line art that cannot be decoded. Pictures.handMade
 * writes a 40x40 test picture. Taps on Relax are mapped to screen points by hand from its scale1,
 * py_x and py_y fields, while taps on huatu go through Pictures.tap(huatu, x, y). Native graphics
 * mode gives real bitmap pixels that can be compared.
 */
package com.quaranor.colouring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.Relax;
import com.quaranor.RelaxResult;
import com.quaranor.TestSupport;
import com.quaranor.huatu;
import com.quaranor.index;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Error paths the colouring screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringFaultsTest {
    /**
     * Each test starts with zhuangtai true and index.picnum at 101, the number that handMade
     * writes.
     */
    @Before
    public void state() {
        App.getInstance().zhuangtai = true;
        index.picnum = 101;
    }

    @Test
    public void relaxClosesWithItsMessageWhenAPictureFileIsMissing() {
        // Nothing in this test writes the files of picture 101 before Relax is built, so Relax
        // shows its load error toast and finishes; isFinishing is polled for up to 5 s.
        Relax relax = Robolectric.buildActivity(Relax.class).setup().get();
        assertTrue(ShadowToast.showedToast("加载出错,退出页面"));
        assertTrue(TestSupport.waitFor(5000, relax::isFinishing));
    }

    @Test
    public void tapsOnALineOrOutsideEveryRegionChangeNothing() throws IOException {
        Pictures.handMade(101);
        Relax relax = Robolectric.buildActivity(Relax.class).setup().get();
        int[] before = Pictures.pixels(Relax.bm);
        // (20, 10) lies on the vertical line at x 20, and (1, 1) lies in the white corner. Adding
        // 0.5 aims at the pixel's centre before scaling and shifting. For example, pixel (20, 10)
        // with scale1 2 and no offset lands at (41, 21).
        for (int[] p : new int[][]{{20, 10}, {1, 1}}) {
            Pictures.tap(relax.findViewById(R.id.imageview), (p[0] + 0.5f) * relax.scale1 + relax.py_x,
                    (p[1] + 0.5f) * relax.scale1 + relax.py_y);
        }
        assertArrayEquals(before, Pictures.pixels(Relax.bm));
        assertEquals(0, Relax.ywc);
        // find is called with a null View, and the toast it leaves is asserted.
        relax.find(null);
        assertEquals("定位未涂区域", ShadowToast.getTextOfLatestToast());

        huatu h = Robolectric.buildActivity(huatu.class).setup().get();
        before = Pictures.pixels(huatu.bm);
        Pictures.tap(h, 20, 10);
        Pictures.tap(h, 1, 1);
        // (-3, 10) lies left of the bitmap, outside every pixel.
        Pictures.tap(h, -3, 10);
        assertArrayEquals(before, Pictures.pixels(huatu.bm));
        assertEquals(0, huatu.ywc);
        // changed stays false, so none of the three taps counts as an edit.
        assertFalse(h.changed);
    }

    @Test
    public void savingLineArtThatCannotBeDecodedSaysSo() throws IOException {
        Pictures.handMade(101);
        // Overwrites lunkuodata with bytes that are not an image, so decoding it fails.
        try (FileOutputStream out = new FileOutputStream(new File(Pictures.dir(101), "lunkuodata"))) {
            out.write("broken".getBytes());
        }
        // A stored name.txt lets the card open as the second visit in Pictures.card does, where no
        // new dialog is shown. The latest dialog after 保存 is then the save choice.
        new File(index.getSDPath() + "/name").mkdirs();
        try (FileOutputStream out = new FileOutputStream(index.getSDPath() + "/name/name.txt")) {
            out.write("小明".getBytes("UTF-8"));
        }
        // The static fields of Relax are set directly, because no Relax screen is opened here.
        Relax.picnum = 101;
        Relax.bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Relax.bm3 = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        RelaxResult card = Robolectric.buildActivity(RelaxResult.class).setup().get();
        Pictures.click(card.getWindow().getDecorView(), "保存");
        Pictures.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "线稿");
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
    }
}

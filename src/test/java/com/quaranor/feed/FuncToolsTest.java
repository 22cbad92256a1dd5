/*
 * Checks three helper utilities on their own. A QR code made with ZXing is written as a PNG and
 * decoded again by QRReader from a file descriptor, and the same file holding non-image bytes must
 * raise QrReaderException. A bitmap that is half black and half white is run through ImageBlur,
 * which must give a grey edge in a smaller output while the input stays unchanged. AppShare's
 * video intents are checked for action, MIME type, stream extra and target component.
 */
package com.quaranor.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaranor.func.AppShare;
import com.quaranor.func.ImageBlur;
import com.quaranor.func.QRReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** QR decode, blur, share intents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuncToolsTest {

    @Test
    public void qrCodeReadBackFromAFile() throws Exception {
        // The bitmap takes its size from the returned matrix rather than from the requested
        // 300x200.
        BitMatrix m = new QRCodeWriter().encode("quaranor:1003", BarcodeFormat.QR_CODE, 300, 200);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileInputStream in = new FileInputStream(f)) {
            assertEquals("quaranor:1003", QRReader.decode(in.getFD()));
        }
        // Overwriting the same temp file means the failure case differs only in its contents.
        Files.write(f.toPath(), "no picture".getBytes());
        try (FileInputStream in = new FileInputStream(f)) {
            assertThrows(QRReader.QrReaderException.class, () -> QRReader.decode(in.getFD()));
        }
    }

    @Test
    public void blurSpreadsAnEdge() {
        Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) for (int x = 10; x < 20; x++) bmp.setPixel(x, y, Color.WHITE);
        for (int y = 0; y < 20; y++) for (int x = 0; x < 10; x++) bmp.setPixel(x, y, Color.BLACK);
        // init runs before scaleBlur and destroy runs after it, bracketing the blur call.
        ImageBlur.init(RuntimeEnvironment.getApplication());
        Bitmap out = ImageBlur.scaleBlur(bmp, 4f, 0.5f);
        ImageBlur.destroy();
        // The 20-pixel input comes out 10 wide, which matches the 0.5 factor. The black/white edge
        // at input x = 10 lands near output x = 5, so the red value at (4, 5) must fall strictly
        // between 0 and 255, a mixed grey.
        assertEquals(10, out.getWidth());
        int edge = Color.red(out.getPixel(4, 5));
        assertNotEquals(0, edge);
        assertNotEquals(255, edge);
        // The source keeps its black half, so the blur result lives in a separate bitmap.
        assertEquals(Color.BLACK, bmp.getPixel(9, 5));
    }

    @Test
    public void videoShareIntents() {
        Uri video = Uri.parse("content://quaranor/video.mp4");
        Intent wx = AppShare.videoWxSession(video);
        Intent qq = AppShare.videoQqSession(video);
        assertEquals(Intent.ACTION_SEND, wx.getAction());
        assertEquals("video/*", wx.getType());
        assertEquals(video, wx.getParcelableExtra(Intent.EXTRA_STREAM));
        // flattenToShortString gives the package/.Class form, so these lines pin the exact
        // activity each share intent targets.
        assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", wx.getComponent().flattenToShortString());
        assertEquals("com.tencent.mobileqq/.activity.JumpActivity", qq.getComponent().flattenToShortString());
    }
}

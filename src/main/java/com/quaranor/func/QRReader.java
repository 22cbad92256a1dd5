/*
 * Decodes the text of a QR code from an image file descriptor using ZXing. The image is first
 * downsampled so its shorter side is 256 pixels, then redrawn with a series of small skews. Each
 * copy is tried with a hybrid binarizer and then a global-histogram binarizer until one decode
 * succeeds. If every attempt fails, the kinds of failure seen choose the error message.
 */
package com.quaranor.func;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class QRReader {
    /**
     * Target length in pixels of the image's shorter side after scaling.
     */
    private static final int LENGTH = 256;

    public static class QrReaderException extends Exception {
        private QrReaderException(String s) {
            super(s);
        }
    }

    public static String decode(FileDescriptor fileDescriptor) throws QrReaderException {
        Bitmap bitmap = getSampleBitmap(fileDescriptor);

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        Bitmap inputBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // 41 skew pairs: no skew, then for n from 0 to 9 a horizontal or vertical skew of plus or
        // minus 0.02*n, so the largest is 0.18.
        ArrayList<Float[]> skews = new ArrayList<>();
        skews.add(new Float[]{.0f, .0f});
        for (int n = 0; n < 10; n++) {
            skews.add(new Float[]{0.02f * n, .0f});
            skews.add(new Float[]{-0.02f * n, .0f});
            skews.add(new Float[]{.0f, 0.02f * n});
            skews.add(new Float[]{.0f, -0.02f * n});
        }
        int[] data = new int[srcWidth * srcHeight];
        BinaryBitmap[] binaryBitmaps = new BinaryBitmap[2];
        boolean checksumFailed = false;
        boolean formatFailed = false;
        QRCodeReader qrCodeReader = new QRCodeReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        // Retry decoding with slightly skewed copies of the image
        for (Float[] skew : skews) {
            matrix.setSkew(skew[0], skew[1], srcWidth / 2, srcHeight / 2);
            // Clearing first stops the previous, differently skewed drawing from showing through
            // where this one leaves pixels uncovered.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(bitmap, matrix, paint);
            inputBitmap.getPixels(data, 0, srcWidth, 0, 0, srcWidth, srcHeight);
            RGBLuminanceSource source = new RGBLuminanceSource(srcWidth, srcHeight, data);
            binaryBitmaps[0] = new BinaryBitmap(new HybridBinarizer(source));
            binaryBitmaps[1] = new BinaryBitmap(new GlobalHistogramBinarizer(source));

            for (BinaryBitmap aBinaryBitmap : binaryBitmaps) {
                try {
                    // The first successful decode ends the whole search. TRY_HARDER makes ZXing
                    // spend more effort on each attempt.
                    return qrCodeReader.decode(aBinaryBitmap, hints).getText();
                } catch (ReaderException e) {
                    checksumFailed |= e instanceof ChecksumException;
                    formatFailed |= e instanceof FormatException;
                }
            }
        }
        // A checksum failure means a code was located but error correction could not recover it,
        // so it is reported ahead of a format failure. With neither, no code was found.
        if (checksumFailed) {
            throw new QrReaderException("Error correction failed.");
        }
        if (formatFailed) {
            throw new QrReaderException("QR code found, but cannot be decoded.");
        }
        throw new QrReaderException("QR code not found.");
    }

    private static Bitmap getSampleBitmap(FileDescriptor fileDescriptor) throws QrReaderException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        // inSampleSize doubles while halving the shorter side still leaves at least LENGTH. For
        // example, 1000x3000 gives 2, so decoding yields about 500x1500 instead of the full image.
        int minSize = options.outWidth > options.outHeight ? options.outHeight : options.outWidth;
        options.inSampleSize = 1;
        while (minSize / 2 >= LENGTH) {
            options.inSampleSize *= 2;
            minSize /= 2;
        }
        // The final size keeps the aspect ratio with the shorter side at LENGTH, so 1000x3000
        // becomes 256x768.
        int sampleW = options.outWidth > options.outHeight ? options.outWidth * LENGTH / options.outHeight : LENGTH;
        int sampleH = options.outWidth > options.outHeight ? LENGTH : options.outHeight * LENGTH / options.outWidth;

        options.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        // Data that is not a decodable image gives no bitmap.
        if (b == null) {
            throw new QrReaderException("Image cannot be decoded.");
        }
        return Bitmap.createScaledBitmap(b, sampleW, sampleH, true);
    }
}

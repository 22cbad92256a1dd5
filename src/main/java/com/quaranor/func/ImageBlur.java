package com.quaranor.func;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊处理类。
 */
public class ImageBlur {

    /**
     * This RenderScript is shared by every caller. blur and scaleBlur throw IllegalStateException
     * until an init method sets it.
     */
    public static RenderScript rs;

    /**
     * 手动初始化函数。
     *
     * @param rs 使用的RenderScript。
     */
    public static void init(RenderScript rs) {
        ImageBlur.rs = rs;
    }

    public static void init(Context context) {
        // The application context is used so the static field does not hold on to a shorter-lived
        // context.
        rs = RenderScript.create(context.getApplicationContext());
    }

    /**
     * 使用RenderScript对位图进行模糊。
     *
     * @param bitmap 传入的位图。
     * @param radius 模糊半径(0,25]，超出范围时使用1.5。
     * @return 返回与原图同样大小的模糊位图。
     */
    public static Bitmap blur(Bitmap bitmap, float radius) {

        if (rs == null) {
            throw new IllegalStateException(ImageBlur.class.getSimpleName()
                    + " did not initialize.");
        }

        //radius范围是(0,25]
        if (radius <= 0 || radius > 25) {
            //超出范围时不抛异常，使用默认半径。
            radius = 1.5f;
        }
        // A new allocation and script are created on every call and destroyed before it returns.
        // The input bitmap is not modified, and the result has the input's size and config.
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(outAlloc);
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        outAlloc.copyTo(bm);
        overlayAlloc.destroy();
        outAlloc.destroy();
        blur.destroy();
        return bm;
    }

    /**
     * 先将原图按比例缩放，然后进行模糊，返回缩放后大小的模糊位图。<br>
     *
     * @param bitmap 传入的位图。
     * @param radius 模糊半径(0,25]
     * @param scale  缩放比例，大于1为放大，小于1为缩小。
     * @return 返回模糊后的bitmap。
     */
    public static Bitmap scaleBlur(Bitmap bitmap, float radius, float scale) {
        if (rs == null) {
            throw new IllegalStateException(ImageBlur.class.getSimpleName() + " not initialized.");
        }
        //radius范围是(0,25]
        if (!(radius > 0) || !(radius <= 25)) {
            throw new IllegalArgumentException("Radius should be in (0, 25].");
        }
        if (scale <= 0) {
            throw new IllegalArgumentException("Scale factor should be greater than 0.");
        }

        // The new size is truncated: 101 px at scale 0.5 becomes 50 px. A scale small enough to
        // reach 0 px makes createScaledBitmap throw.
        if (scale != 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
        }
        return blur(bitmap, radius);
    }


    /**
     * 销毁rs。
     */
    public static void destroy() {
        // After this call, blur throws until init is called again.
        if (rs != null) {
            rs.destroy();
        }
        rs = null;
    }

}

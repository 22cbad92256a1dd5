/*
 * Builds gradient shaders for a color picker. It can make a saturation–value plane for a fixed
 * hue, a full hue spectrum bar, or a bar that sweeps one RGB channel of a given color from 0 to
 * full. Each method switches on a ColorAxis value. The bar gradients start at the origin and end
 * at (0,height) when vertical or at (width,0) otherwise.
 */
package com.quaranor.func;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public class HsvShaderHelper {
    /**
     * 得到平面shader。
     *
     * @param axis 为保持哪个颜色分量不变。
     * @return 返回Shader。
     */
    public static Shader getPlane(float h, ColorAxis axis, int width, int height) {
        //最底层是渐变色。
        Shader shader1 = null;
        //中间层是黑白。
        Shader shader2 = null;

        switch (axis) {
            case HUE:
                //饱和度由左向右由0到1。
                shader1 = new LinearGradient(0, 0, width, 0, Color.WHITE,
                        Color.HSVToColor(new float[]{h, 1, 1}), Shader.TileMode.CLAMP);
                //亮度由上到下由1到0。
                shader2 = new LinearGradient(0, 0, 0, height, Color.WHITE,
                        Color.BLACK, Shader.TileMode.CLAMP);
                // MULTIPLY takes the product of both layers, so the top-left corner is white, the
                // top-right is the pure hue h, and the whole bottom edge is black; any axis other
                // than HUE returns null.
                return new ComposeShader(shader2, shader1, PorterDuff.Mode.MULTIPLY);
            default:
                return null;
        }
    }


    /**
     * 得到bar的Shader。
     *
     * @param axis       bar对应的颜色轴。
     * @param vertical   true时沿竖直方向渐变，false时沿水平方向渐变。
     * @return 返回shader。
     */
    public static Shader getBar(ColorAxis axis, int width, int height,
                                boolean vertical) {
        switch (axis) {
            case HUE:
                //hue的范围是由0到360度。
                int intervalNum = 180;
                //颜色数为间隔数+1.
                int[] colors = new int[intervalNum + 1];
                //HSV,调整hue即可，sat和val固定为0.75和0.9。
                float[] hsv = new float[]{0, 0.75f, 0.9f};
                for (int i = 0; i < colors.length; ++i) {
                    //间隔为2度。
                    hsv[0] = i * (360 / intervalNum);
                    colors[i] = Color.HSVToColor(hsv);
                }

                //渐变方向
                int[] wh;
                if (vertical) {
                    wh = new int[]{0, height};
                } else {
                    wh = new int[]{width, 0};
                }
                // Null positions spread the 181 colors evenly along the gradient.
                return new LinearGradient(0, 0, wh[0], wh[1],
                        colors, null, Shader.TileMode.CLAMP);
            default:
                return null;
        }
    }


    /**
     * 得到以RGB色彩空间为轴的bar的Shader。
     *
     * @param hsv        颜色。
     * @param axis       bar对应的RGB分量。
     * @param vertical   true时沿竖直方向渐变，false时沿水平方向渐变。
     * @return 返回shader。
     */
    public static Shader getBarRgb(float[] hsv, ColorAxis axis, int width, int height, boolean vertical) {
        // HSVToColor reads three components: hue, saturation and value.
        if (hsv.length < 3) {
            throw new IllegalArgumentException("Bad hsv array.");
        }
        //原色。
        int color1 = Color.HSVToColor(hsv);
        int color2 = Color.HSVToColor(hsv);
        // The mask starts on the blue byte; RED falls through both shifts to 0xFF0000, GREEN takes
        // one shift to 0xFF00, and any other axis keeps 0xFF.
        int whichFull = 0xFF;
        //找到对应的rgb分量。
        switch (axis) {
            case RED:
                whichFull = whichFull << 8;
            case GREEN:
                whichFull = whichFull << 8;
            default:
                break;
        }

        //起点该分量为0，终点该分量为满值。
        color1 = color1 & (~ whichFull);
        // The line above clears the masked channel in the start color and this one fills it in the
        // end color; for GREEN on 0xFF336699 the bar runs from 0xFF330099 to 0xFF33FF99, with
        // alpha and the other channels unchanged.
        color2 = color2 | whichFull;

        int[] wh;
        if (vertical) {
            wh = new int[]{0, height};
        } else {
            wh = new int[]{width, 0};
        }
        return new LinearGradient(0, 0, wh[0], wh[1],
                color1, color2, Shader.TileMode.CLAMP);
    }
}

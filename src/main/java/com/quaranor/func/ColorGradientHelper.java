/*
 * Builds Android Shaders for a colour picker. They are a saturation/value plane for one hue, a
 * full hue bar, and a bar that sweeps one RGB channel of a given colour. Each gradient runs from
 * the origin either down to h or across to w.
 */
package com.quaranor.func;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.support.annotation.Size;

/**
 * 颜色渐变填充类<br/>
 * 为指定类型的坐标轴填充对应的渐变色
 */
public class ColorGradientHelper {

    /**
     * 填充给定色相的颜色平面
     * @param setting 给定给横向坐标轴色带的范围颜色值
     * @param plane 平面的平行截面颜色类型
     * @param w 要绘制的颜色平面的宽度
     * @param h 要绘制的颜色平面的高度
     * @return 绘制指定颜色平面所需的色块
     */
    public static Shader getHsvPlane(float setting, ColorAxis plane, int w, int h) {
        // All three HSV axes give the same plane. A horizontal white-to-hue gradient is multiplied
        // by a vertical white-to-black one, so the top left is white, the top right is the pure
        // hue, and the bottom edge is black. Other axes return null.
        switch (plane) {
            case HUE: case SAT: case VAL:
                LinearGradient shader0 = new LinearGradient(
                        0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[] { setting, 1, 1 }), Shader.TileMode.CLAMP);
                LinearGradient shader1 = new LinearGradient(
                        0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
                return new ComposeShader(shader1, shader0, PorterDuff.Mode.MULTIPLY);
        }
        return null;
    }

    public static Shader getHsvBar(ColorAxis bar, int w, int h, boolean isVertical) {
        switch (bar) {
            case HUE: case SAT: case VAL:
                // 181 stops spaced 2 degrees apart cover hue 0 to 360 inclusive, so i = 90 gives
                // 180 degrees. Saturation and value stay fixed at 0.75 and 0.95.
                int colors[] = new int[181];
                float hsv[] = new float[] { 0f, 0.75f, 0.95f };  // H, S, V
                for (int i = 0; i < colors.length; ++i) {
                    hsv[0] = i * 2.0f;
                    colors[i] = Color.HSVToColor(hsv);
                }
                // A vertical bar ends at (0, h) and a horizontal one at (w, 0).
                int o[] = isVertical ? new int[] { 0, h } : new int[] { w, 0 };
                return new LinearGradient(0, 0, o[0], o[1], colors, null, Shader.TileMode.CLAMP);
        }
        return null;
    }

    public static Shader getRgbBar(@Size(min = 3) float hsv[], ColorAxis bar, int w, int h, boolean isVertical) {
        // The mask picks the channel. BLUE and any other axis keep 0xFF. GREEN shifts it to
        // 0xFF00. RED sets 0xFF00, then falls through into the GREEN shift to reach 0xFF0000.
        int mask = 0x000000FF;
        switch (bar) {
            case RED: mask = 0x0000FF00;
            case GREEN: mask <<= 8; break;
            default: break;
        }  // 判断要填充色带的类型
        int solidColor = Color.HSVToColor(hsv);
        int o[] = isVertical ? new int[] { 0, h } : new int[] { w, 0 };
        // Only the masked channel varies, from 0 to 255, while the others stay at the given
        // colour's values. A red bar for 0xFF336699 runs from 0xFF006699 to 0xFFFF6699.
        return new LinearGradient(
                0, 0, o[0], o[1], solidColor & ~mask, solidColor | mask, Shader.TileMode.CLAMP
        );
    }
}

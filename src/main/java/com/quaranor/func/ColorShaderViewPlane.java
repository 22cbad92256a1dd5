/*
 * Draws a color plane over the whole view, with a circular indicator at the point for the current
 * color. The base class paints the shader across the canvas, then onDraw adds a 30 px disc in the
 * current color with a 2 px white outline.
 */
package com.quaranor.func;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ColorShaderViewPlane extends ColorShaderView {
    /**
     * Reused by every onDraw, so no array is allocated per frame.
     */
    private float[] indicators;
    private Paint indicatorPaint;

    public ColorShaderViewPlane(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicators = new float[2];

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);
        indicatorPaint.setColor(Color.WHITE);
    }

    /**
     * All paints should be initiated in either {@link #onSizeChanged(int, int, int, int)}
     * or {@link #invalidateShader()}, in order to be drawn on canvas here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw indicators.
        getIndicator(indicators);
        // The y fraction is flipped so that 1 is the top edge, matching the dialog's onTouch,
        // which passes 1 - y as the value.
        canvas.drawCircle(indicators[0] * getWidth(), (1 - indicators[1]) * getHeight(),
                30, colorPaint);
        canvas.drawCircle(indicators[0] * getWidth(), (1 - indicators[1]) * getHeight(),
                30, indicatorPaint);
    }

    @Override
    public float[] getIndicator(@Nullable float[] xy) {
        if (xy == null) {
            xy = new float[2];
        }
        switch (axis) {
            case HUE:
                // Saturation runs across and value runs upward; for hsv (200, 0.25, 0.75) the
                // indicator sits at 25% of the width and 25% of the height from the top.
                xy[0] = hsv[1];
                xy[1] = hsv[2];
                break;

            case SAT:
                xy[0] = hsv[2];
                xy[1] = hsv[0] / 360F;
                break;

            case VAL:
                xy[0] = hsv[0] / 360F;
                xy[1] = hsv[1];
                break;

            case RED:
                // The rgb channels are scaled from 0..255 to 0..1 like the other axes.
                xy[0] = Color.green(Color.HSVToColor(hsv)) / 255F;
                xy[1] = Color.blue(Color.HSVToColor(hsv)) / 255F;
                break;

            case GREEN:
                xy[0] = Color.blue(Color.HSVToColor(hsv)) / 255F;
                xy[1] = Color.red(Color.HSVToColor(hsv)) / 255F;
                break;

            case BLUE:
                xy[0] = Color.red(Color.HSVToColor(hsv)) / 255F;
                xy[1] = Color.green(Color.HSVToColor(hsv)) / 255F;
                break;
        }
        return xy;
    }

    @Override
    public Shader invalidateShader() {
        switch (axis) {
            case HUE:
                return ColorGradientHelper.getHsvPlane(hsv[0], axis, getWidth(), getHeight());
            default:
                // Any axis other than HUE still asks the helper for a hue plane at the current
                // hue.
                return ColorGradientHelper.getHsvPlane(hsv[0], ColorAxis.HUE, getWidth(), getHeight());
        }
    }
}

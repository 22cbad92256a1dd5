/*
 * Draws a pill-shaped gradient bar for one color axis, with a white ring marking that axis's
 * current value; the ring is filled with the current color. onSizeChanged builds the sizes and
 * indicator paths once per size change, centred at x = 0, and onDraw shifts them to the spot
 * getIndicator gives. The gradient comes from invalidateShader, which the base class calls when
 * the color or size changes.
 */
package com.quaranor.func;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;

public class ColorShaderViewBar extends ColorShaderView {
    private Paint indicatorRingPaint;
    private Path indicatorRingPath;

    /**
     * indicatorPath for doing subtraction.
     */
    private Path indicatorInnerPath;
    private RectF viewRectF;
    private float indicatorStart, indicatorEnd;
    private float indicatorY;

    public ColorShaderViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorRingPaint.setStyle(Paint.Style.FILL);
        indicatorRingPaint.setColor(Color.WHITE);
        indicatorRingPath = new Path();
        indicatorInnerPath = new Path();
        viewRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Worked example for h = 100, w = 500: indicatorStart 40, indicatorEnd 460, indicatorY 50,
        // outer ring radius 45, inner radius 40.
        final float indicatorRadiusRate = 0.4F;

        viewRectF.set(0, 0, w, h);

        indicatorStart = h * indicatorRadiusRate;
        indicatorEnd = w - indicatorStart;
        indicatorY = h * 0.5F;

        indicatorRingPath.reset();
        // The outer circle runs counter-clockwise and the inner one clockwise, so under the
        // default non-zero winding fill the inner disc stays a hole and only a ring is painted.
        indicatorRingPath.addCircle(0, indicatorY, indicatorY * 0.9F, Path.Direction.CCW);
        indicatorRingPath.addCircle(0, indicatorY, indicatorStart, Path.Direction.CW);

        indicatorInnerPath.reset();
        // Same radius as the ring's hole, so this disc, which onDraw fills with the current color,
        // fits inside the white ring.
        indicatorInnerPath.addCircle(0, indicatorY, indicatorStart, Path.Direction.CCW);
    }

    /**
     * All paints should be initiated in either {@link #onSizeChanged(int, int, int, int)}
     * or {@link #invalidateShader()}, in order to be drawn on canvas here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draw color gradient with paints initiated.
        canvas.drawRoundRect(viewRectF,
                getHeight() * 0.5F,
                getHeight() * 0.5F,
                shaderPaint
        );

        // Draw indicators by offsetting the paths to the current position.
        final float indicatorCurrent = MathUtils.clamp(getIndicator(null)[0] * getWidth(),
                indicatorStart, indicatorEnd);

        // The paths are moved to the indicator and moved back after drawing, so they stay centred
        // at x = 0 for the next frame; without the reverse offset they would drift by that amount
        // on every draw.
        indicatorRingPath.offset(indicatorCurrent, 0);
        canvas.drawPath(indicatorRingPath, indicatorRingPaint);
        indicatorRingPath.offset(-indicatorCurrent, 0);

        indicatorInnerPath.offset(indicatorCurrent, 0);
        canvas.drawPath(indicatorInnerPath, colorPaint);
        indicatorInnerPath.offset(-indicatorCurrent, 0);
    }

    @Override
    public float[] getIndicator(@Nullable @Size(min = 2) float[] xy) {
        // x is returned as a 0..1 fraction of the width while y is in pixels; onDraw reads only x.
        // A null argument gets a fresh array.
        if (xy == null) {
            xy = new float[2];
        }
        // As we are using a bar view here, y should be the center of the bar.
        xy[1] = getHeight() * 0.5F;
        // Find x accordingly.
        switch (axis) {
            case HUE:
                xy[0] = hsv[0] / 360F;
                break;
            case SAT:
                xy[0] = hsv[1];
                break;
            case VAL:
                xy[0] = hsv[2];
                break;
            // Channel axes turn the stored hsv back into a color first, e.g. pure red (0, 1, 1)
            // gives 255 / 255 = 1, the bar's right end.
            case RED:
                xy[0] = Color.red(Color.HSVToColor(hsv)) / 255F;
                break;
            case GREEN:
                xy[0] = Color.green(Color.HSVToColor(hsv)) / 255F;
                break;
            case BLUE:
                xy[0] = Color.blue(Color.HSVToColor(hsv)) / 255F;
                break;
        }
        return xy;
    }

    @Override
    public Shader invalidateShader() {
        switch (axis) {
            case HUE:
                // The hue bar is the full rainbow, whatever the current color.
                return ColorGradientHelper.getHsvBar(ColorAxis.HUE, getWidth(), getHeight(), false);
            case SAT:
            case VAL:
                // The current color with its saturation or value running from 0 to 1, matching
                // getIndicator.
                float[] from = hsv.clone(), to = hsv.clone();
                from[axis == ColorAxis.SAT ? 1 : 2] = 0;
                to[axis == ColorAxis.SAT ? 1 : 2] = 1;
                return new LinearGradient(0, 0, getWidth(), 0,
                        Color.HSVToColor(from), Color.HSVToColor(to), Shader.TileMode.CLAMP);

            case RED:
            case GREEN:
            case BLUE:
            // Channel axes, and any other axis value, go to the helper with the full current hsv.
            default:
                return ColorGradientHelper.getRgbBar(hsv, axis, getWidth(), getHeight(), false);
        }
    }
}

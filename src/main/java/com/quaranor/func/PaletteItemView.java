/*
 * Draws one palette swatch as an inset rounded rectangle filled with the current color, which is
 * black until setColor is called.
 */
package com.quaranor.func;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.view.View;

/**
 * View class for color palette
 */
public class PaletteItemView extends View {
    private float round;
    private RectF rectF;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaletteItemView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset and corner radius both scale with width. At w=100, split is 5, so the rectangle
        // spans 5..95 across and 5..h-5 down, with 5px corners.
        float split = w / 20f;
        rectF = new RectF(split, split, w - split, h - split);
        round = split;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rectF, round, round, paint);
    }
}

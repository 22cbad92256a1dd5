package com.quaranor.func;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaranor.R;

import java.util.ArrayList;

/**
 * A simple color shader view, with touch input used to pick a color.
 */
public abstract class ColorShaderView extends View {
    @Size(3)
    protected float[] hsv;
    protected ColorAxis axis;
    protected boolean invalidateShader;
    protected Paint shaderPaint, colorPaint;

    protected ArrayList<Listener> listeners = new ArrayList<>();

    public ColorShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Init attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorShaderView, 0, 0);
        try {
            // The first styled attribute is read as an ordinal into ColorAxis, and 0 means the
            // first constant.
            axis = ColorAxis.values()[typedArray.getInteger(0, 0)];
        } finally {
            typedArray.recycle();
        }
        axis = axis == null ? ColorAxis.HUE : axis;

        hsv = new float[]{0, 0, 0};

        // Init painting need instances.
        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // shader paint for colors axes
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    // color paint for color this view showing

        colorPaint.setStyle(Paint.Style.FILL);

        invalidateShader = true;
    }

    public void setHsv(@Size(min = 3) float[] newHsv) {
        // A copy is kept so later changes to the caller's array do not reach this view.
        hsv = newHsv.clone();
        colorPaint.setColor(Color.HSVToColor(hsv));
        // The shader is rebuilt because the rgb gradients depend on the other channels of the
        // current color.
        invalidateShader = true;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients are laid out in pixels from the view size, so a resize needs a new shader.
        invalidateShader = true;
        invalidate();
    }

    public abstract float[] getIndicator(@Nullable @Size(min = 2) float[] xy);

    @Override
    public void invalidate() {
        // The shader is rebuilt only when flagged, so plain redraws reuse the old one.
        if (invalidateShader) {
            shaderPaint.setShader(invalidateShader());
            invalidateShader = false;
        }
        super.invalidate();
    }

    protected abstract Shader invalidateShader();

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw color shaders.
        canvas.drawPaint(shaderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // Notify listeners of touch events.
        if (!listeners.isEmpty() && (event.getActionIndex() == 0)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    for (Listener listener : listeners) {
                        // Coordinates are scaled to 0..1 and clamped, so dragging outside pins to
                        // the edge; x = -20 px gives 0. The |= calls every listener even after one
                        // has returned true.
                        ret |= listener.onTouch(
                                MathUtils.clamp(event.getX() / getWidth(), 0F, 1F),
                                MathUtils.clamp(event.getY() / getHeight(), 0F, 1F),
                                getId()
                        );
                    }
                    break;
            }
        }
        // Returning false on ACTION_DOWN means this view gets no further events for that gesture.
        return ret;
    }

    /**
     * Adds a new listener to the current set of listeners.
     *
     * @param listener the {@link Listener} to add
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        /**
         * @param x    [0,1]
         * @param y    [0,1]
         * @param viewId View ID of this ColorShaderView.
         * @return true if the event was processed, false otherwise.
         */
        boolean onTouch(float x, float y, @IdRes int viewId);
    }
}

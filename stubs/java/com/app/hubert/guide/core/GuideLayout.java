// Stand-in for NewbieGuide: the overlay view; dims the screen, leaves the highlighted views clear and routes taps.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Unlike the library's overlay, a FrameLayout that also inflates each page's own layout, this stub
 * is a plain View that only draws the dim layer with holes cut for the highlights and routes taps
 * to the highlight listeners or the controller.
 */
class GuideLayout extends View {
    private static final int DIM = 0xB0000000;

    private final Controller controller;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GuidePage page;

    GuideLayout(Context context, Controller controller) {
        super(context);
        this.controller = controller;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    void setPage(GuidePage page) {
        this.page = page;
        invalidate();
    }

    /** The highlighted view's bounds, grown by its padding, in this overlay's coordinates. */
    RectF rectOf(HighLight highLight) {
        int[] me = new int[2];
        int[] target = new int[2];
        getLocationInWindow(me);
        View v = highLight.getView();
        v.getLocationInWindow(target);
        float left = target[0] - me[0] - highLight.getPadding();
        float top = target[1] - me[1] - highLight.getPadding();
        return new RectF(left, top,
                left + v.getWidth() + 2 * highLight.getPadding(),
                top + v.getHeight() + 2 * highLight.getPadding());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(DIM);
        for (HighLight h : page.getHighLights()) {
            RectF r = rectOf(h);
            switch (h.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                    break;
                case OVAL:
                    canvas.drawOval(r, clear);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                    break;
                default:
                    canvas.drawRect(r, clear);
                    break;
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (HighLight h : page.getHighLights()) {
            if (rectOf(h).contains(event.getX(), event.getY())) {
                if (h.getOptions() != null && h.getOptions().onClickListener != null) {
                    h.getOptions().onClickListener.onClick(h.getView());
                }
                return true;
            }
        }
        if (page.isEverywhereCancelable()) {
            controller.onCancelTap();
        }
        return true;
    }
}

// Stand-in for NewbieGuide: shows the guide overlay over the activity's decor view once per label, and takes it off.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private GuideLayout layout;
    private int pageIndex;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.pages = builder.pages;
    }

    /** Does nothing if a guide with this label was shown before, or this one is showing. */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (layout != null || pages.isEmpty() || prefs.getBoolean(String.valueOf(label), false)) {
            return;
        }
        prefs.edit().putBoolean(String.valueOf(label), true).apply();
        pageIndex = 0;
        layout = new GuideLayout(activity, this);
        layout.setPage(pages.get(0));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Animation enter = pages.get(0).getEnterAnimation();
        if (enter != null) {
            layout.startAnimation(enter);
        }
    }

    /** Takes the overlay off at once; an exit animation still plays while it goes. */
    public void remove() {
        if (layout == null) {
            return;
        }
        final GuideLayout old = layout;
        layout = null;
        final ViewGroup decor = (ViewGroup) old.getParent();
        if (decor == null) {
            return;
        }
        Animation exit = pages.get(pageIndex).getExitAnimation();
        if (exit != null) {
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    decor.endViewTransition(old);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            old.startAnimation(exit);
            decor.startViewTransition(old);
        }
        decor.removeView(old);
    }

    /** A tap outside the highlights on a cancelable page: next page, or off after the last. */
    void onCancelTap() {
        if (pageIndex + 1 < pages.size() && layout != null) {
            pageIndex++;
            layout.setPage(pages.get(pageIndex));
        } else {
            remove();
        }
    }
}

/*
 * Builds 300 ms vertical slides measured in fractions of the view's own height. The hide slides
 * move from 0 to ±1, and the show slides move from ±1 back to 0.
 */
package com.quaranor.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for the top and bottom bars of the result cards.
 */
public class AnimationUtil {
    /**
     * With 1 meaning one full view height down, fillAfter is not set, so a view jumps back to its
     * laid-out place when the slide ends.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(300);
        return a;
    }

    /** 从原位置移到下方（隐藏底部栏） */
    public static Animation moveToViewBottom() {
        return slide(0, 1);
    }

    /** 从原位置移到上方（隐藏顶部栏） */
    public static Animation moveToViewTop() {
        return slide(0, -1);
    }

    /** 从下方移回原位置（显示底部栏） */
    public static Animation moveToViewLocation() {
        return slide(1, 0);
    }

    /** 从上方移回原位置（显示顶部栏） */
    public static Animation moveToViewLocation2() {
        return slide(-1, 0);
    }
}

/*
 * A single shared instance turns off a RecyclerView's item animations by setting all four animator
 * durations to 0 and disabling change animations.
 */
package com.quaranor.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerViewAnimUtil {

    private static final RecyclerViewAnimUtil ourInstance = new RecyclerViewAnimUtil();

    public static RecyclerViewAnimUtil getInstance() {
        return ourInstance;
    }

    private RecyclerViewAnimUtil() {
    }

    /**
     * Close the RecycleView's default animator
     */
    public void closeDefaultAnimator(RecyclerView view) {
        // A null view is ignored.
        if (view == null)
            return;

        // getItemAnimator() must not be null here. For the cast below it must be a
        // SimpleItemAnimator, such as the default DefaultItemAnimator, or this call throws.
        view.getItemAnimator().setAddDuration(0);
        view.getItemAnimator().setChangeDuration(0);
        view.getItemAnimator().setMoveDuration(0);
        view.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) view.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

}

/*
 * Gives every RecyclerView item space pixels on its left, right and bottom. Only the item at
 * layout position 0 also gets top space, so stacked items are separated by a single gap.
 */
package com.quaranor.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Applied as-is to outRect, so the caller passes pixels.
     */
    private int space;
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    // item 之间的间距
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // 只有第一个 item 留出上边距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}

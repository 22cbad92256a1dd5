package com.quaranor.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe：RecyclerView的间距设置
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount; //列数
    private int spacing;  //间隔
    private boolean includeEdge; //是否包含边缘 即需不需要有最外部的间隔

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * With includeEdge, spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30.
     * Without it they get 0/20, 10/10 and 20/0. Either way every column is the same width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //item的位置对列数取余就是item所在的列
        int position = parent.getChildAdapterPosition(view);
        // A view being animated out has no adapter position; its last laid-out position keeps its column.
        if (position == RecyclerView.NO_POSITION) position = parent.getChildLayoutPosition(view);
        // Assumes every item spans one column, so the column is simply position mod spanCount.
        int column = position % spanCount;

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only rows after the first get top spacing, leaving no gap above the first row.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

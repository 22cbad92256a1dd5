/*
 * Shows a list of color ints as a grid of PaletteItemView swatches, diffs new lists by value, and
 * forwards taps and long presses to a PaletteListener. Binding only sets a swatch's color. The
 * click handlers read the color back from the view, so they always report the color currently
 * shown.
 */
package com.quaranor.func;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerViewAdapter for color palette
 */
public class PaletteRecyclerViewAdapter extends ListAdapter<Integer, PaletteRecyclerViewAdapter.ViewHolder> {
    private PaletteListener paletteListener;

    /**
     * Colors are their own identity: two entries match, and need no rebind, exactly when their int
     * values are equal.
     */
    private static final DiffUtil.ItemCallback<Integer> DIFF_UTIL = new DiffUtil.ItemCallback<Integer>() {
        @Override
        public boolean areItemsTheSame(@NonNull Integer oldItem, @NonNull Integer newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Integer oldItem, @NonNull Integer newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Constructor
     * 
     * @param paletteListener callback
     */
    protected PaletteRecyclerViewAdapter(PaletteListener paletteListener) {
        super(DIFF_UTIL);
        this.paletteListener = paletteListener;
    }

    /**
     * Callback for click & long click event callback
     */
    interface PaletteListener {
        /**
         * OnClick event callback
         * 
         * @param color color on targeted PaletteItemView
         */
        void onColorClick(@ColorInt int color);

        /**
         * OnLongClick event callback
         * 
         * @param color color on targeted PaletteItemView
         * @return true if this is consumed by the callee
         */
        boolean onColorLongClick(@ColorInt int color);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PaletteItemView view = new PaletteItemView(viewGroup.getContext());
        view.setOnClickListener(v -> {
            paletteListener.onColorClick(((PaletteItemView) v).getColor());
        });
        view.setOnLongClickListener(v -> paletteListener.onColorLongClick(((PaletteItemView) v).getColor()));

        // Each swatch is a square one third of the parent's height, so three rows fill it. For
        // example, a 600px-tall grid gives 200x200 cells, and a parent height of 0 at creation
        // gives 0x0 cells.
        int squareSize = viewGroup.getHeight() / 3;
        view.setLayoutParams(new GridLayoutManager.LayoutParams(squareSize, squareSize));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // getItem returns the boxed color from the current list, which is unboxed when passed to
        // setColor.
        viewHolder.view.setColor(getItem(position));
    }

    /**
     * Internal ViewHolder for PaletteItemView
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private PaletteItemView view;

        private ViewHolder(@NonNull PaletteItemView view) {
            super(view);
            this.view = view;
        }
    }
}

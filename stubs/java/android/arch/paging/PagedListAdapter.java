// Stand-in for android.arch.paging (not served): a RecyclerView adapter over a PagedList that shows pages as they arrive.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback insertCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** Call on the main thread. The change from the old list's items is dispatched through DiffUtil. */
    public void submitList(PagedList<T> list) {
        if (list == currentList) {
            return;
        }
        final PagedList<T> old = currentList;
        if (old != null) {
            old.removeCallback(insertCallback);
        }
        currentList = list;
        if (list != null) {
            list.addCallback(insertCallback);
        }
        final List<T> before = old == null ? java.util.Collections.<T>emptyList() : old.snapshot();
        final List<T> after = list == null ? java.util.Collections.<T>emptyList() : list.snapshot();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return before.size();
            }

            @Override
            public int getNewListSize() {
                return after.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return diffCallback.areItemsTheSame(before.get(oldPos), after.get(newPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return diffCallback.areContentsTheSame(before.get(oldPos), after.get(newPos));
            }
        }).dispatchUpdatesTo(this);
    }

    public PagedList<T> getCurrentList() {
        return currentList;
    }

    /** Reading an item lets the list load the next page when it is near the end. */
    protected T getItem(int position) {
        return currentList == null ? null : currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}

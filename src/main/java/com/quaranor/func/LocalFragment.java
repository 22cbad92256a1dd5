/*
 * Shows the files of one directory as a two-column staggered grid of cards, newest first.
 * onActivityCreated reads the directory path and a content kind from the fragment arguments, loads
 * and sorts the file list, and hands it with the display width to a LocalRvAdapter. Set the
 * delete, share and picture listeners on the fragment before onActivityCreated runs, because they
 * are copied to the adapter only once, at that point.
 */
package com.quaranor.func;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quaranor.R;
import com.quaranor.index;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class LocalFragment extends Fragment implements LocalRvAdapter.OnItemClickListener {

    /**
     * This default is replaced by the "dir" argument in onActivityCreated before any load.
     */
    private String dir = index.getSDPath() + "//mygallery/";
    /**
     * Files of dir sorted newest first, set by loadXiangao.
     */
    private File[] list;
    /**
     * Passed through the adapter to MyUtils.getBitmap.
     */
    private int contentKind = 1;
    /**
     * These are held until onActivityCreated copies them to the adapter; setting them later
     * changes only these fields and does not reach the adapter.
     */
    public LocalRvAdapter.OnItemClickListener deleteListener = null;
    public LocalRvAdapter.OnItemClickListener shareListener = null;
    public LocalRvAdapter.OnItemClickListener picListener = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must have been set or this throws; a missing "kind" reads as 0, not the
        // field's default of 1.
        dir = bundle.getString("dir");
        contentKind = bundle.getInt("kind");
        // Loaded before the adapter is built, so list is ready to pass in.
        loadXiangao();
        RecyclerView local_rv = getView().findViewById(R.id.local_rv);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        local_rv.setLayoutManager(layoutManager);
        // GAP_HANDLING_NONE stops the manager from moving items between spans on its own; the
        // scroll listener below clears span assignments and requests a new layout instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        local_rv.setItemAnimator(new DefaultItemAnimator());
        // Full display width in pixels; the adapter derives each column's width from it.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        if (list == null){
            return;
        }
        LocalRvAdapter adapter = new LocalRvAdapter(list, getContext(), width,dir,contentKind);
        local_rv.setAdapter(adapter);
        // Each item gets 10 px on every side, so neighbouring items end up 20 px apart.
        local_rv.addItemDecoration(new SpacesItemDecoration(10));
        adapter.setOnItemClickListenerPic(picListener);
        adapter.setOnItemClickListenerDelete(deleteListener);
        adapter.setOnItemClickListenerShare(shareListener);
        //解决滑动时Item随机移动
        local_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    @Override
    public void onClick(View view, int position, String name) {
        // Shows the clicked position as a short toast.
        Toast.makeText(getContext(), position + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists dir and sorts the entries by last-modified time, newest first, storing the result in
     * list as well as returning it. A missing directory yields an empty array rather than null.
     */
    public File[] loadXiangao() {
        File file = new File(dir);
        if (file.exists()) {
            list = file.listFiles();

            // Sorting is skipped when there are zero or one entries.
            if (list != null && list.length > 1) {
                Arrays.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        try {
                            long d1 = o1.lastModified();
                            long d2 = o2.lastModified();
                            // Returns 1 when o2 is newer, which places newer files first; for
                            // example, times 100 and 200 sort as 200, then 100.
                            if (d2 > d1) {
                                return 1;
                            }
                            if (d2 < d1) {
                                return -1;
                            }
                            return 0;
                        } catch (Throwable t) {
                            // If reading a time fails, the pair is treated as equal rather than
                            // aborting the sort.
                            return 0;
                        }
                    }
                });
            }
        } else {
            list = new File[0];
        }
        // listFiles returns null when dir is not a directory or cannot be read.
        if (list == null) {
            list = new File[0];
        }
        return list;
    }

    public void setOnItemClickListenerDelete(LocalRvAdapter.OnItemClickListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListenerShare(LocalRvAdapter.OnItemClickListener listener) {
        this.shareListener = listener;
    }

    public void setOnItemClickListenerPic(LocalRvAdapter.OnItemClickListener listener) {
        this.picListener = listener;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}

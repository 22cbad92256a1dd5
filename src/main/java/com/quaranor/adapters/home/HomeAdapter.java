/*
 * Renders the sectioned home list: each header row gets a capitalised title and a "more" button,
 * and each content row holds a horizontal RecyclerView. A content row whose DataBean has no
 * picture numbers lists categories through CatgoryAdapter, and any other row lists pictures
 * through RvImgAdapter. When an inner list's scroll state changes, its first laid-out position is
 * written back into that row's DataBean. MoveToPosition reads it again the next time the row is
 * bound, so a recycled row can start where the user left it.
 */
package com.quaranor.adapters.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.R;
import com.quaranor.model.bean.home.MyBean;
import com.quaranor.view.other.catgory_cn.CnCatgoryActivity;
import com.quaranor.view.other.more.MoreActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseSectionQuickAdapter<MyBean, BaseViewHolder> {
    private int lastPosition;
    private int lastOffset;

    public HomeAdapter(int layoutResId, int sectionHeadResId, List<MyBean> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MyBean item) {
        // Only the first character is uppercased, so "latest" becomes "Latest"; the header must be
        // non-empty, because substring(0, 1) needs at least one character.
        helper.setText(R.id.item_title, item.header.substring(0, 1).toUpperCase() + item.header.substring(1));
        // The tip is set visible or gone on every bind because header views are recycled and would
        // otherwise keep the visibility of an earlier section.
        if (item.header.equals("latest")) {
            helper.getView(R.id.item_tip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_tip).setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.item_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category section opens the category screen. Every other section opens MoreActivity
                // with its own title and picture numbers.
                if (!item.header.equals("category")) {
                    Intent intent = new Intent(mContext, MoreActivity.class);
                    intent.putExtra("type", "other");
                    intent.putExtra("title", item.header);
                    // The cast requires the list from getPicnum to be an ArrayList at runtime; any
                    // other List type throws ClassCastException here.
                    intent.putIntegerArrayListExtra("picnum", (ArrayList<Integer>) item.getPicnum());
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, CnCatgoryActivity.class));
                }
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, MyBean item) {
        // A null picture list is what marks the category row; every other content row is treated
        // as a picture row.
        final MyBean.DataBean dataBean = item.t;
        if (dataBean.getPicnum() == null) {
            final RecyclerView item_rv = helper.getView(R.id.home_item_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            item_rv.setLayoutManager(linearLayoutManager);
            CatgoryAdapter catgoryAdapter = new CatgoryAdapter(dataBean.getCategorylist());
            item_rv.setAdapter(catgoryAdapter);
            // Clearing before adding keeps a recycled RecyclerView from collecting one listener
            // per bind, each writing into the DataBean of an earlier row.
            item_rv.clearOnScrollListeners();
            item_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        getPositionAndOffset(item_rv, dataBean);
                    }
                }
            });
            // A freshly attached LinearLayoutManager usually has no children yet, so
            // MoveToPosition normally falls through to scrollToPosition with the saved index.
            MoveToPosition(linearLayoutManager, item_rv, dataBean.getmToPosition());
            catgoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, MoreActivity.class);
                    intent.putExtra("type", "other");
                    // The click position indexes getCategorylist, the same list handed to
                    // CatgoryAdapter, so it matches the tapped entry.
                    intent.putExtra("title", dataBean.getCategorylist().get(position).getTitle());
                    intent.putIntegerArrayListExtra("picnum", (ArrayList<Integer>) dataBean.getCategorylist().get(position).getPicnum());
                    mContext.startActivity(intent);
                }
            });
        } else {
            final RecyclerView item_rv = helper.getView(R.id.home_item_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            item_rv.setLayoutManager(linearLayoutManager);
            // The row title decides the image style inside RvImgAdapter, and getNewest supplies
            // the numbers that get a "new" badge.
            RvImgAdapter rvImgAdapter = new RvImgAdapter(mContext, dataBean.getPicnum(), dataBean.getTitle(), dataBean.getNewest());
            item_rv.setAdapter(rvImgAdapter);
            item_rv.clearOnScrollListeners();
            item_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        getPositionAndOffset(item_rv, dataBean);
                    }
                }
            });
            MoveToPosition(linearLayoutManager, item_rv, dataBean.getmToPosition());
        }
    }

    /**
     * Child 0 of the layout manager is the first view laid out, which may be partly scrolled off.
     * Its adapter position is saved into dataBean and its top edge into lastOffset. If no child is
     * attached, nothing is saved and the previous position stays.
     */
    private void getPositionAndOffset(RecyclerView recyclerView, MyBean.DataBean dataBean) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView
                .getLayoutManager());
        View firstVisibleChildView = layoutManager.getChildAt(0);

        if (firstVisibleChildView != null) {
            lastOffset = firstVisibleChildView.getTop();
            dataBean.setmToPosition(layoutManager.getPosition(firstVisibleChildView));

        }

    }

    /**
     * If n is at or before the first visible item, or past the last one, scrollToPosition jumps to
     * it. If n lies inside the visible range, its child index is n - firstItem, for example first
     * 3 and n 5 read child 2, and the list is scrolled by that child's top. With no layout yet
     * both finders return -1, so any n of 0 or more takes the final scrollToPosition branch.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}

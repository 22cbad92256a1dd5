/*
 * Shows a two-column grid of integer items for one source chosen by intent extras: a category
 * fetched by id, the "latest" list fetched by date, the "recommend" list fetched by page and
 * platform, or a list passed in the intent. initView fills title, catgoryid and CatgoryList and
 * must run before initData, which reads them to pick a request. Presenter replies arrive in
 * catgoryData and recommendData and fill the same CatgoryList the adapter wraps. Pull-to-refresh
 * refetches "recommend" and shuffles every other list. The lifecycle hooks keep App.activityjs and
 * App's activity list in step with this screen.
 */
package com.quaranor.view.other.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.adapters.home.more.MoreRvAdapter;
import com.quaranor.base.BaseActivity;
import com.quaranor.index;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.model.bean.home.catgory.MyCategoryBean;
import com.quaranor.utils.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MoreActivity extends BaseActivity implements MoreContract.View {
    @BindView(R.id.more_back)
    TextView moreBack;
    @BindView(R.id.more_title)
    TextView moreTitle;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private String title;
    private MoreRvAdapter moreRvAdapter;
    /**
     * Backing list shared with moreRvAdapter; replies and shuffles change it in place so the
     * adapter sees the change after notifyDataSetChanged.
     */
    private ArrayList<Integer> CatgoryList;
    /**
     * Category id from the intent; stays 0 when the extra is missing or the screen is not a
     * category.
     */
    private int catgoryid;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Keeps the shared counter from going below zero; it pairs with the increment in onResume.
        if (App.activityjs > 0) {
            App.activityjs--;
        }
    }

    @Override
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        App.activityjs++;
    }

    @Override
    protected void initView() {
        CatgoryList = new ArrayList<>();
        Intent intent = getIntent();
        // A "catgory" type takes its title and id from the intent; any other type uses the "title"
        // extra.
        if (intent.getStringExtra("type").equals("catgory")) {
            catgoryid = intent.getIntExtra("catgoryid", 0);
            title = intent.getStringExtra("catgorytitle");
            moreRvAdapter = new MoreRvAdapter(CatgoryList);
        } else {
            title = intent.getStringExtra("title");
            //最新和推荐的数据由网络请求,其他的列表从外面传入
            if (!title.equals("latest") && !title.equals("recommend")) {
                // Only a passed "picnum" list replaces the empty one, so "latest", "recommend" or
                // a missing extra start with an empty grid.
                if (intent.getIntegerArrayListExtra("picnum") != null)
                    CatgoryList = intent.getIntegerArrayListExtra("picnum");
            }
        }
        // Built after the branches so the adapter wraps whichever list CatgoryList ends up
        // holding.
        moreRvAdapter = new MoreRvAdapter(CatgoryList);
        moreRv.setLayoutManager(new GridLayoutManager(this, 2));
        moreRv.setAdapter(moreRvAdapter);
        moreRv.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        // Capitalizes the first letter only, e.g. "latest" becomes "Latest".
        moreTitle.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        swipeLayout.setColorSchemeResources(R.color.pink);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                //数据需要更新
                if (title.equals("recommend")) {
                    //推荐 重新获取数据 刷新
                    ((MorePresenter) persenter).getRecommendBean(0, index.platform);
                } else {
                    //其他都是重新排列一下
                    if (CatgoryList != null) {
                        // Shuffling reorders the shared list in place; an empty or null list is
                        // left alone.
                        if (!CatgoryList.isEmpty()) {
                            Collections.shuffle(CatgoryList);
                            moreRvAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The spinner stops at once, without waiting for the asynchronous recommend
                // request to answer.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initData() {
        // A category loads by catgoryid; a passed list needs no request.
        if (title.equals("latest")) {

            // The date is formatted as year, month and day joined by underscores and passed with
            // 256 as the request's num argument.
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
            ((MorePresenter) persenter).getNewBean(format.format(new Date()), 256);
        } else if (title.equals("recommend")) {
            ((MorePresenter) persenter).getRecommendBean(0, index.platform);

        } else if (getIntent().getStringExtra("type").equals("catgory")) {
            ((MorePresenter) persenter).getCatgoryData(catgoryid);
        }

    }

    @Override
    protected IPersenter initPersenter() {
        return new MorePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more;
    }


    @OnClick(R.id.more_back)
    public void onViewClicked() {
        finish();

    }

    @Override
    public void catgoryData(MyCategoryBean bean) {
        // Ignores replies that arrive before initView has created the adapter.
        if (moreRvAdapter == null)
            return;
        // Appends, so each category reply adds to what is already shown.
        CatgoryList.addAll(bean.getPicnum());
        moreRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void recommendData(RecommendBean bean) {
        if (moreRvAdapter == null)
            return;
        // Both branches leave the list holding just the new result; clearing keeps the same list
        // object the adapter holds rather than replacing it.
        if (!CatgoryList.isEmpty()) {
            CatgoryList.clear();
            CatgoryList.addAll(bean.getResult());
            moreRvAdapter.notifyDataSetChanged();
        } else {
            CatgoryList.addAll(bean.getResult());
            moreRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the decor background removes the default window fill shown before the layout
        // draws.
        super.onCreate(savedInstanceState); //隐藏白屏
        getWindow().getDecorView().setBackground(null);
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }
        App.checkzhuangtai();
        App.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters from App's activity list before the base teardown runs.
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }


}

/*
 * Runs a keyword search and shows the results in a two-column grid. initView reads the "keywords"
 * extra, sets up the search box, and builds the list and adapter. initData starts the first search
 * with that extra. Later submits are checked by find before a new request. searchData replaces the
 * list with the results or shows a toast when none come back. Pull-to-refresh only shuffles the
 * results already loaded.
 */
package com.quaranor.view.other.search;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.adapters.home.more.MoreRvAdapter;
import com.quaranor.base.BaseActivity;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends BaseActivity implements SearchContract.View {
    @BindView(R.id.search_back)
    TextView searchBack;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private MoreRvAdapter moreRvAdapter;
    /**
     * Backing list for moreRvAdapter; it is cleared and refilled in place so the adapter keeps the
     * same object.
     */
    private ArrayList<Integer> myNumList;
    //搜索关键词
    private String keywords;

    @Override
    protected void initView() {
        //获取传入的关键词
        keywords = getIntent().getStringExtra("keywords");
        Log.i("searchActivity", keywords);
        //处理搜索view
        setSearch(searchView);

        myNumList = new ArrayList<>();
        moreRvAdapter = new MoreRvAdapter(myNumList);
        searchRv.setLayoutManager(new GridLayoutManager(this, 2));
        searchRv.setAdapter(moreRvAdapter);
        searchRv.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        swipeLayout.setColorSchemeResources(R.color.pink);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //list数据不会更新 只更新位置
                if (myNumList != null) {
                    // Refresh sends no request; it only reorders results that are already loaded.
                    if (!myNumList.isEmpty()) {
                        Collections.shuffle(myNumList);
                        moreRvAdapter.notifyDataSetChanged();
                    }
                }


                swipeLayout.setRefreshing(false);
            }
        });
    }

    public void setSearch(SearchView sv_search) {
        sv_search.setSubmitButtonEnabled(true);
        sv_search.setIconifiedByDefault(false);
        sv_search.setSubmitButtonEnabled(true);
        sv_search.setFocusable(false);

        // The search box's inner text field, plate and submit area are looked up by id so their
        // size, hint color and backgrounds can be changed.
        final SearchView.SearchAutoComplete theTextArea = sv_search.findViewById(R.id.search_src_text);

        theTextArea.setTextSize(13);
        theTextArea.setHintTextColor(ContextCompat.getColor(this, R.color.search_txt_color));
        final View plate = sv_search.findViewById(R.id.search_plate);
        // 搜索板
        plate.setBackground(null);
        final View submit_area = sv_search.findViewById(R.id.submit_area);
        // 提交区域
        submit_area.setBackground(null);
        // With no passed keywords the box shows a hint; otherwise it is prefilled with them.
        if (TextUtils.isEmpty(keywords)){
            theTextArea.setHint("搜索线稿");
        }else {
            theTextArea.setText(keywords);
        }

        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                sv_search.clearFocus(); // 不获取焦点
                find(query);
                // Returning false leaves the SearchView free to run its default submit action
                // after find has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning true marks typing as handled, so no search runs until submit.
                return true;
            }
        });
    }

    private void find(String s) {
        // Rejects an empty query and any query longer than 20 characters, e.g. 21 characters fail
        // while 20 pass.
        if (s.equals("")) {
            App.getInstance().inform_toast(this, "输入不能为空哦");
        } else if (s.length() > 20) {
            App.getInstance().inform_toast(this, "不能超过20个字符");
        } else {
            // Old results are cleared and the grid redrawn before the new request, so stale items
            // are not shown while it runs.
            if (!myNumList.isEmpty()) myNumList.clear();
            moreRvAdapter.notifyDataSetChanged();
            ((SearchPresenter) persenter).getSearchData(s);
        }
    }

    @Override
    protected void initData() {
        ((SearchPresenter) persenter).getSearchData(keywords);
    }

    @Override
    protected IPersenter initPersenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }


    @OnClick(R.id.search_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void searchData(RecommendBean bean) {
        // An empty result keeps the current list and only shows a toast; after find has cleared
        // the list, the grid stays empty.
        if (!bean.getResult().isEmpty()) {
            if (!myNumList.isEmpty()) {
                myNumList.clear();
                myNumList.addAll(bean.getResult());
                moreRvAdapter.notifyDataSetChanged();
            } else {
                myNumList.addAll(bean.getResult());
                moreRvAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "还没有相关线稿哦,试试搜索其他关键词", Toast.LENGTH_SHORT).show();
        }


    }
}

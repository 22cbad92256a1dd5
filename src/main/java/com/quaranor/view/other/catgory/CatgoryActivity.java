/*
 * Lists categories in a three-column grid and opens MoreActivity for the tapped one. initView
 * gives an empty list to the adapter; initData asks the CatgoryPresenter made by initPersenter to
 * fetch, and the presenter calls back catgoryData, which appends to that list and refreshes the
 * grid. The lifecycle methods keep App in step: onCreate and onDestroy add the activity to App's
 * list and remove it, and onResume and onPause raise and lower App.activityjs and report to
 * MobclickAgent.
 */
package com.quaranor.view.other.catgory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.adapters.home.more.catgory.CatgoryRvAdapter;
import com.quaranor.base.BaseActivity;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.catgory.OtherCatgoryBean;
import com.quaranor.utils.GridSpacingItemDecoration;
import com.quaranor.view.other.more.MoreActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CatgoryActivity extends BaseActivity implements CatgoryContract.View{


    @BindView(R.id.catgory_back)
    TextView catgoryBack;
    @BindView(R.id.catgory_rv)
    RecyclerView catgoryRv;
    /**
     * Shared with the adapter, so a click position indexes the same entry the grid shows.
     */
    private List<OtherCatgoryBean.CategoryBean> list;
    private CatgoryRvAdapter catgoryRvAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_catgory;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The check keeps the counter from going below zero when a pause has no matching resume.
        if (App.activityjs>0){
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
        list = new ArrayList<>();
        catgoryRvAdapter = new CatgoryRvAdapter(list);
        catgoryRv.setLayoutManager(new GridLayoutManager(this,3));
        catgoryRv.setAdapter(catgoryRvAdapter);
        catgoryRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CatgoryActivity.this, MoreActivity.class);
                // MoreActivity receives type "catgory" plus the name and id of the tapped entry.
                intent.putExtra("type","catgory");
                intent.putExtra("catgorytitle",list.get(position).getName());
                intent.putExtra("catgoryid",list.get(position).getId());
                startActivity(intent);
            }
        });
        catgoryRv.addItemDecoration(new GridSpacingItemDecoration(3,65,true));
    }

    @Override
    protected void initData() {
        ((CatgoryPresenter) persenter).getCatgoryData();
    }

    @Override
    protected IPersenter initPersenter() {
        return new CatgoryPresenter();
    }


    @OnClick(R.id.catgory_back)
    public void onViewClicked() {
        CatgoryActivity.this.finish();
    }

    @Override
    public void catgoryData(OtherCatgoryBean bean) {
        // Appends rather than replaces, so a second delivery would add the entries again.
        list.addAll(bean.getCategory());
        catgoryRvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        if (App.getInstance().height==1917) App.getInstance().getpixels(this);
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate.
        App.getInstance().removeActivity(this);
        super.onDestroy();

    }
}

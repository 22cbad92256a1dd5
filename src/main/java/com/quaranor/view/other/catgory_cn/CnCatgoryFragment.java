/*
 * Shows one category's items as a three-column grid. newInstance stores the kind code in the
 * arguments and onCreate reads it into mType. initView sets up an empty list with its adapter, and
 * initData asks CnCatgoryPresenter for the classification data. When classifyData arrives, it
 * copies the one category list that matches mType into the shared list and refreshes the adapter.
 * Tapping an item opens MoreActivity with that item's name and id.
 */
package com.quaranor.view.other.catgory_cn;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.R;
import com.quaranor.adapters.home.more.cncatgory.CnCatgoryAdapter;
import com.quaranor.base.BaseFragment;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.catgory.ClassifyBean;
import com.quaranor.utils.GridSpacingItemDecoration;
import com.quaranor.view.other.more.MoreActivity;

import java.util.ArrayList;
import java.util.List;

public class CnCatgoryFragment extends BaseFragment implements CnCatgoryContract.View{
    public static final String ARG_TYPE = "catgory";
    /**
     * This is the same list instance the adapter holds, so filling it and calling
     * notifyDataSetChanged updates the grid without building a new adapter.
     */
    List<ClassifyBean.MyClassifyBean> list;
    @BindView(R.id.catgory_rv)
    RecyclerView catgoryRv;
    private String mType;
    private CnCatgoryAdapter cnCatgoryAdapter;

    public static CnCatgoryFragment newInstance(String kind) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, kind);
        CnCatgoryFragment fragment = new CnCatgoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mType stays null when there are no arguments; newInstance always supplies them.
            mType = bundle.getString(ARG_TYPE);
            Log.i("mType", "onAttach: "+mType);
        }

    }

    @Override
    protected void initView(View view) {




        list = new ArrayList<>();
        cnCatgoryAdapter = new CnCatgoryAdapter(list);
        catgoryRv.setLayoutManager(new GridLayoutManager(context,3));
        catgoryRv.setAdapter(cnCatgoryAdapter);
        cnCatgoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, MoreActivity.class);
                intent.putExtra("type","catgory");
                // Reads from list at the tapped position; positions match because the adapter was
                // built on this list.
                intent.putExtra("catgorytitle",list.get(position).getName());
                intent.putExtra("catgoryid",list.get(position).getId());
                startActivity(intent);

            }
        });


        // The 3 here matches the span count of the GridLayoutManager set above.
        catgoryRv.addItemDecoration(new GridSpacingItemDecoration(3, 50, true));


    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    protected void initData() {
            ((CnCatgoryPresenter) persenter).getClassifyData();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cn_catgory;
    }

    @Override
    protected IPersenter createPersenter() {

        return new CnCatgoryPresenter();
    }

    @Override
    public void classifyData(ClassifyBean classifyBean) {
            List<ClassifyBean.MyClassifyBean> category1 = classifyBean.getCategory1();
            List<ClassifyBean.MyClassifyBean> category2 = classifyBean.getCategory2();
            List<ClassifyBean.MyClassifyBean> category3 = classifyBean.getCategory3();
            List<ClassifyBean.MyClassifyBean> category4 = classifyBean.getCategory4();
            List<ClassifyBean.MyClassifyBean> category5 = classifyBean.getCategory5();
            // Maps the kind code to a list, so "3" takes getCategory3(). A code outside "1" to "5"
            // adds nothing and leaves the grid empty. addAll appends to whatever list already
            // holds.
            if (mType.equals("1")){
                list.addAll(category1);
            }else if (mType.equals("2")){
                list.addAll(category2);
            }else if (mType.equals("3")){
                list.addAll(category3);
            }else if (mType.equals("4")){
                list.addAll(category4);
            }else if (mType.equals("5")){
                list.addAll(category5);
            }
        cnCatgoryAdapter.notifyDataSetChanged();
    }
}

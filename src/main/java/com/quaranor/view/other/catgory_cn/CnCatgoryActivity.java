/*
 * Shows a screen of five category tabs over a ViewPager, where each page is a CnCatgoryFragment
 * created with the kind code at the same index in kinds. initView builds the pages and hands them
 * to FragAdapter. It then links the TabLayout to the pager and swaps in custom tab views, so
 * setupWithViewPager must run before the custom views are set. The lifecycle overrides register
 * the activity with App, report pause and resume to MobclickAgent and count App.activityjs up and
 * down.
 */
package com.quaranor.view.other.catgory_cn;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.adapters.FragAdapter;
import com.quaranor.base.BaseActivity;
import com.quaranor.interfaces.IPersenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CnCatgoryActivity extends BaseActivity{
    @BindView(R.id.catgory_back)
    TextView catgoryBack;
    @BindView(R.id.classify_tab)
    TabLayout classifyTab;
    @BindView(R.id.classify_vp)
    ViewPager classifyVp;
    /**
     * titles and kinds are parallel arrays: index i gives tab i its label and its fragment its
     * kind code, so both must keep the same length and order.
     */
    private String[] titles = new String[]{"属性", "动漫", "国漫", "游戏", "其他"};
    private String[] kinds = new String[]{"1","2", "3", "4","5"};

    @Override
    protected int getLayout() {
        return R.layout.activity_cn_catgory;
    }

    @Override
    protected void initView() {

        ArrayList<Fragment> list = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            // Tab 0 gets kind "1" and tab 4 gets kind "5"; kinds is indexed with the bound of
            // titles, which is another reason the two lengths must match.
            list.add(CnCatgoryFragment.newInstance(kinds[i]));
        }
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), list);
        classifyVp.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, which is why getTabAt(i) in the
        // loop below finds a tab for every index of list.
        classifyTab.setupWithViewPager(classifyVp);
        classifyTab.setSelectedTabIndicatorColor(0xFFFA89A7);
        for (int i = 0; i < list.size(); i++) {//自定义TabLayout
            // The custom view replaces the default tab text, and the selection listener later
            // reads R.id.tab_tv from it, so every tab needs this view.
            classifyTab.getTabAt(i).setCustomView(SetTabTitle(i));
        }
        // The listener only restyles on a change of selection, so the first tab's starting pink is
        // set in SetTabTitle instead of here.
        classifyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //设置字体大小
                TextView textView = tab.getCustomView().findViewById(R.id.tab_tv);
                //设置Tab的标题大小
                textView.setTextSize(16);
                //设置Tab颜色
                textView.setTextColor(ContextCompat.getColor(CnCatgoryActivity.this,R.color.pink));
            }
            //未被选中
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_tv);
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(CnCatgoryActivity.this,R.color.darkblue));
            }
            //选择的时候又被选择
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //设置标题
    public View SetTabTitle(int position) {
        // The layout is inflated with no parent because TabLayout attaches it when it is set as
        // the tab's custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout, null);
        TextView tv = view.findViewById(R.id.tab_tv);
        tv.setText(titles[position]);
        // Only position 0 starts pink, since it is the tab selected when the pager opens; the
        // others keep the layout's color until they are first unselected.
        if (position == 0) {
            tv.setTextSize(16);
            //设置Tab颜色
            tv.setTextColor(ContextCompat.getColor(CnCatgoryActivity.this,R.color.pink));
        }
        return view;
    }



    @OnClick(R.id.catgory_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPersenter initPersenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉windowBackground黑色背景，更改为null
        getWindow().getDecorView().setBackground(null);
        //确认高度
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }

        App.checkzhuangtai();

        // This is paired with removeActivity in onDestroy, so App's collection never keeps a
        // destroyed instance of this screen.
        App.getInstance().addActivity(this);//添加到集合中以销毁
    }


    @Override
    protected void onDestroy() {


        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // onResume adds one to App.activityjs and this subtracts one, but never below zero.
        if(App.activityjs>0){
            App.activityjs--;
        }
    }

    @Override
    protected void onResume() {
        // checkzhuangtai runs here before super.onResume, just as it runs in onCreate after
        // super.onCreate.
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);


        App.activityjs++;

    }
}

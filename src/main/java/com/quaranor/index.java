/*
 * Holds the process-wide static state that other screens read and write, such as login status,
 * profile fields, paging counters and weights, and exposes the running screen through getinstance.
 * On the first showfeed call, a paged RecyclerView feed is built above the main content. showfeed
 * first fetches picture numbers for some kinds on a worker thread. On the UI thread it then builds
 * the feed once, or invalidates the existing PagingViewModel. loadfinish, recyclepage and
 * tangguoanimation all use achor, so they need a prior showfeed call.
 */
package com.quaranor;

import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaranor.func.PagingViewModel;
import com.quaranor.func.SimplePagedListAdapter;
import com.quaranor.model.HttpManager;
import com.quaranor.utils.HuaTuUtil;
import com.quaranor.view.HomeActivity;
import com.quaranor.view.other.more.MoreActivity;

/**
 * The main screen that entry opens for result 1: the tabs of HomeActivity. It also holds the
 * app-wide state the screens share. Finishing it ends the app, since entry finishes on its result.
 */
public class index extends HomeActivity {
    /**
     * The current index, set in onCreate and cleared in onDestroy; null before the first creation
     * and after destruction.
     */
    private static index instance = null;

    public static int platform = 13;                    //渠道，13 为未列出的渠道
    public static boolean debugbj = true;
    public static int code = 591;                       //与清单中的 versionCode 一致
    public static String version0 = "5.9.1";
    public static boolean newest = true, newest2 = true;
    public static String intro = "";
    public static boolean zxggbj = false;               //公告
    public static String zxggtxt = "";
    public static int picnum = 1;                       //正在打开的图片
    public static int id = 0, exp = 0, level = 1, pic = 1, fbflag = 0;
    public static String nicheng = "游客", chenghao = "萌新画渣", uid = "", phonenumber = "";
    public static boolean tzbj = false;
    public static int loginbj = 0;                      //2 为已登录
    public static int xiaoxiweidunum, cancomment, guanzhunum;
    public static int rmxgweight, rmssweight, rmemojiweight, rmwriteweight, zxgxweight, rmjbweight, zxjbweight,
            qfsweight, zuixinweight, rmtsweight;
    public static int recommendtusepage, recommendtusepagemax = 1, recommendgxpage, recommendgxpagemax = 1,
            recommendjianbipage, recommendjianbipagemax = 1;

    /**
     * Returns null when no index exists, so callers must check before use.
     */
    public static index getinstance() {
        return instance;
    }

    /** 应用数据的根目录 */
    public static String getSDPath() {
        // For example, with storage at /storage/emulated/0 this returns
        // /storage/emulated/0/quaranor.
        return Environment.getExternalStorageDirectory().getPath() + "/quaranor";
    }

    /** 存储卡根目录（旧版应用的数据在其下） */
    public static String getSDPath2() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getinstance is already non-null while HomeActivity's
        // onCreate runs.
        instance = this;
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to 62 only when "kind" is present but not stored as an int.
        if (getIntent().hasExtra("kind")) {
            showfeed(getIntent().getIntExtra("kind", 62));         //以 kind 打开时显示该图片流
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive categorynum is a pending pick. It is reset to 0 after the start, so returning
        // here does not open the same category again.
        if (Category.categorynum > 0) {                     //Category 的格子选定的分类：打开它的图片
            startActivity(new Intent(this, MoreActivity.class).putExtra("type", "catgory")
                    .putExtra("catgoryid", Category.categorynum).putExtra("catgorytitle", getString(R.string.browse_category)));
            Category.categorynum = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance created by recreation keeps
        // its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ---- 分页图片流（func.PagingViewModel + SimplePagedListAdapter），画在各页内容的上方 ----
    public int kind = 0;                                    //图片流的种类，SimpleDataSource 按它取列表；0 为未打开
    public int bolekind = 0;                                //kind 为 -81 时的显示方式
    /**
     * Replaced as a whole by showfeed; stays null until the first successful fetch.
     */
    public int[] recyclenumber = null;                      //图片流各位置的图片号
    public int yxtusepage = 0, yxgxpage = 0, yxjbpage = 0;  //按日期的列表往前翻的天数
    public View achor = null;                               //图片流；糖果动画的 y 从它的顶边量起
    public PagingViewModel pagingViewModel = null;

    /**
     * 打开第 k 种图片流。稿件类（62、-4、28）和按日期的类（-12、-13、-35、-80）的图片号由这里向服务器取，
     * 其余的类由 SimpleDataSource 在第 0 项经 socket 取得。
     */
    public void showfeed(final int k) {
        // Set on the calling thread before the worker starts, so the new kind is in place when the
        // feed is invalidated or built.
        kind = k;
        new Thread(() -> {
            if (k == 62 || k == -4 || k == 28 || k == -12 || k == -13 || k == -35 || k == -80) {
                // Days back per kind. For example, k = -13 with yxgxpage = 2 gives yx = 2, so
                // getdatestr receives -2; kinds 62, -4 and 28 use 0.
                int yx = k == -12 ? yxtusepage : k == -13 ? yxgxpage : k == -35 ? yxjbpage : 0;
                try {
                    // blockingFirst waits on this worker thread for the first response; any
                    // failure leaves recyclenumber at its earlier value.
                    java.util.List<Integer> picnums = HttpManager.getMyApiTwo().getNewBean(App.getInstance().getdatestr(-yx), 300).blockingFirst().getPicnum();
                    int[] nums = new int[picnums.size()];
                    for (int i = 0; i < nums.length; i++) nums[i] = picnums.get(i);
                    // Assigned only after the array is fully filled, so readers never see a partly
                    // copied list.
                    recyclenumber = nums;
                } catch (Throwable e) {
                }
            }
            // Runs for every kind, even when the fetch failed or was skipped.
            runOnUiThread(() -> {
                // Later calls reuse the feed and its observer and only make the data source reload
                // with the new kind.
                if (pagingViewModel != null) {
                    pagingViewModel.invalidate();
                    return;
                }
                RecyclerView feed = new RecyclerView(this);
                feed.setLayoutManager(new LinearLayoutManager(this));
                SimplePagedListAdapter adapter = new SimplePagedListAdapter();
                feed.setAdapter(adapter);
                View content = findViewById(R.id.main_content);
                ((ViewGroup) content.getParent()).addView(feed, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                achor = feed;
                // Scoped to this activity, so the same PagingViewModel is returned to later
                // requests from this screen.
                pagingViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PagingViewModel.class);
                pagingViewModel.livePagedList.observe(this, list -> {
                    // Every new list shows the feed again, even after recyclepage has hidden it.
                    achor.setVisibility(View.VISIBLE);
                    adapter.submitList(list);
                });
            });
        }).start();
    }

    /** 图片流又在载入一页：显示图片流 */
    public void loadfinish() {
        // Posted to the UI thread, so paging code may call it from a background thread.
        runOnUiThread(() -> achor.setVisibility(View.VISIBLE));
    }

    /** 一页的首行已显示；其图片号为负（列表为空）时收起图片流 */
    public void recyclepage(boolean vip) {
        // Unlike loadfinish, this changes visibility on the calling thread.
        achor.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    /** 点赞的糖果从 (x, y) 升起并淡出；y 从 achor 的顶边量起 */
    public void tangguoanimation(int x, int y, int kind) {
        // Radius is 8 dp in pixels; the oval is 2r across.
        final int r = App.getInstance().dp2px(this, 8);
        final GradientDrawable tang = new GradientDrawable();
        tang.setShape(GradientDrawable.OVAL);
        tang.setColor(getResources().getColor(R.color.pink));
        achor.getOverlay().add(tang);
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        va.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Rises 10 radii over 800 ms. For example, with r = 16 px at f = 0.5, cy = y - 80 and
            // alpha is 127.
            int cy = y - (int) (f * r * 10);
            tang.setBounds(x - r, cy - r, x + r, cy + r);
            tang.setAlpha((int) (255 * (1 - f)));
            // Removed from the overlay on the final frame, so each like adds one drawable only
            // while it animates.
            if (f >= 1f) achor.getOverlay().remove(tang);
        });
        va.start();
    }

    /** 打开图流中的图片（同首页的图片） */
    public void tjjbpic(int picnum, String uid, boolean dianji) {
        // Opens the picture through a HuaTuUtil bound to this activity.
        new HuaTuUtil(this).tjjbpic(picnum);
    }
}

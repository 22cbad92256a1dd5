/*
 * Shows a tabbed, three-column grid of category entries. Four pairs of parallel name and id arrays
 * are turned into four CategoryItem lists, each wrapped in its own MyRecyclerViewAdapter, and the
 * selected tab swaps which adapter the single RecyclerView shows. onCreate copies the screen size
 * from App, then ui() builds the lists and tabs before recycleviewload() shows the group for the
 * current kind. Choosing an entry through finish(int) stores its kind id in the static categorynum
 * and closes the screen.
 */
package com.quaranor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quaranor.func.CategoryItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceType")
public class Category extends BaseActivity {

    public boolean yx = false;
    //导航按钮
    public RadioButton[] tabradiobutton = new RadioButton[4];
    public int kind = 1;
    /**
     * Entry i of each categorynameN pairs with entry i of its kindsN array, and ui() loops over
     * the name array's length, so each pair must keep equal lengths (21 in this group) or ui()
     * throws ArrayIndexOutOfBoundsException.
     */
    public String[] categoryname1 = new String[]{"萌妹", "少女", "少年", "正太", "唯美", "兽耳", "古风", "魔女", "萝莉", "表情", "头像", "情侣", "女仆", "花嫁", "卡通", "暗黑", "清新", "御姐", "学生", "病娇", "其他"};
    private int[] kinds1 = new int[]{1, 42, 49, 10, 35, 43, 33, 40, 39, 34, 38, 70, 41, 44, 36, 37, 48, 50, 51, 69, 27};
    private int[] kinds2 = new int[]{2, 3, 12, 13, 14, 20, 67, 16, 81, 82, 8, 61, 76, 11, 9, 23, 63, 4, 77, 72, 26, 32, 5, 46,
            53, 18, 19, 78, 79, 80, 45, 24, 57, 6, 58, 60, 7, 55};
    private int[] kinds3 = new int[]{54, 21, 15, 65, 83, 64, 31, 74, 73, 75};
    private int[] kinds4 = new int[]{17, 52, 66, 84, 25, 47, 22, 71, 30, 59, 85, 86};
    public String[] categoryname2 = new String[]{"初音未来", "小林家的龙女仆", "魔卡少女樱", "干物妹小埋", "夏目友人帐", "柯南", "工作细胞", "V家", "宫崎骏", "新海诚",
            "火影忍者", "海贼王", "我的英雄学院", "点兔",
            "美少女战士", "神奇宝贝", "刀剑神域", "LoveLive", "Fate 系列", "全职高手", "埃罗芒阿老师", "魔法少女小圆",
            "从零开始的异世界生活", "元气少女缘结神", "宝石之国", "犬夜叉", "约会大作战", "紫罗兰永恒花园", "文豪野犬",
            "鬼灭之刃", "终结的炽天使", "玉子市场", "偶像大师/偶像活动", "超电磁炮", "游戏人生",
            "mafumafu", "数码宝贝", "天降之物"};
    public String[] categoryname3 = new String[]{"魔道祖师", "狐妖小红娘", "洛天依", "凹凸世界", "哪吒", "怦然心动", "大鱼海棠", "罗小黑", "两不疑", "皮揣子"};
    public String[] categoryname4 = new String[]{"王者荣耀", "第五人格", "暖暖", "崩坏", "旅行青蛙", "阴阳师", "恋与制作人", "碧蓝航线", "舰娘", "东方Project", "明日方舟", "魂器学院"};
    /**
     * Indexed by kind id minus one: kind 1 reads index 0 and kind 42 reads index 41. Every id in
     * the four kinds arrays must therefore lie between 1 and this array's length.
     */
    public String[] residarray = new String[]{"mengmei", "cywl", "kangna", "lovelive", "rezero", "cdcp", "digimon", "hyrz", "msnzs", "zhengtai", "diantu", "ying", "xiaomai", "xiamu", "lty", "vjia", "wzry", "qyc", "yuehui",
            "kenan", "huyao", "lyzzr", "pkq", "yuzi", "lxqw", "hmls", "other", "", "", "jianniang", "dyht", "xiaoyuan", "gufeng", "biaoqing", "weimei", "katong", "anhei", "touxiang", "luoli", "monv", "nvpu",
            "shaonv", "shouer", "huajia", "cts", "bawei", "yys", "qingxin", "shaonian", "yujie", "xuesheng", "dwrg", "bszg", "mdzs", "tjzw", "hlj", "oxds", "yxrs",
            "dongfang", "mafu", "hzw", "", "djsy", "prxd", "atsj", "nuannuan", "gzxb", "", "bingjiao", "qinglv", "blhx", "qzgs", "liangbuyi", "lxh", "pcz", "wdyxxy", "fate", "jingzi", "whyq",
            "gmzr", "gqj", "xhc", "nezha", "benghuai", "mrfz", "hqxy"};//86
    public int width;
    public int height;
    /**
     * Static, so the kind chosen in finish(int) can still be read after this activity is gone.
     */
    public static int categorynum;
    //RecyclerView
    private RecyclerView recyclerView;
    private List<CategoryItem> list1;
    private List<CategoryItem> list2;
    private List<CategoryItem> list3;
    private List<CategoryItem> list4;
    private MyRecyclerViewAdapter myAdapter1;
    private MyRecyclerViewAdapter myAdapter2;
    private MyRecyclerViewAdapter myAdapter3;
    private MyRecyclerViewAdapter myAdapter4;

    /**
     * Set in onCreate and cleared in onDestroy, so getinstance() returns null whenever no Category
     * is alive.
     */
    public static Category instance = null;

    public static Category getinstance() {
        return instance;
    }
    public RadioGroup tabradiogroup;

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
        // Decrements the shared App.activityjs counter only while it is positive, so this pause
        // never drives it below zero; onResume adds the matching increment.
        if(App.activityjs>0){
            App.activityjs--;
        }

    }

    @Override
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(Category.this);
        MobclickAgent.onResume(this);
        App.activityjs++;

    }

    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }


    /**
     * Picks one of the four prebuilt adapters by kind; a kind outside 1..4 leaves the current
     * adapter in place.
     */
    public void recycleviewload() {
        if (kind == 1)
            recyclerView.setAdapter(myAdapter1);
        else if (kind == 2)
            recyclerView.setAdapter(myAdapter2);
        else if (kind == 3)
            recyclerView.setAdapter(myAdapter3);
        else if (kind == 4)
            recyclerView.setAdapter(myAdapter4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed and routed through back(), so the closing
        // animation runs; every other key gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            back(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void ui() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        list1 = new ArrayList<CategoryItem>();
        for (int i = 0; i < categoryname1.length; i++) {
            // Each drawable is looked up by name at runtime, and getIdentifier returns 0 when no
            // drawable has that name; that 0 is passed on to CategoryItem.
            String resid = residarray[kinds1[i] - 1];
            int drawableId = getResources().getIdentifier(resid, "drawable", getPackageName());
            CategoryItem categoryitem = new CategoryItem(i, categoryname1[i], drawableId, kinds1[i]);
            list1.add(categoryitem);
        }
        list2 = new ArrayList<CategoryItem>();
        for (int i = 0; i < categoryname2.length; i++) {
            String resid = residarray[kinds2[i] - 1];
            int drawableId = getResources().getIdentifier(resid, "drawable", getPackageName());
            CategoryItem categoryitem = new CategoryItem(i, categoryname2[i], drawableId, kinds2[i]);
            list2.add(categoryitem);
        }
        list3 = new ArrayList<CategoryItem>();
        for (int i = 0; i < categoryname3.length; i++) {
            String resid = residarray[kinds3[i] - 1];
            int drawableId = getResources().getIdentifier(resid, "drawable", getPackageName());
            CategoryItem categoryitem = new CategoryItem(i, categoryname3[i], drawableId, kinds3[i]);
            list3.add(categoryitem);
        }
        list4 = new ArrayList<CategoryItem>();
        for (int i = 0; i < categoryname4.length; i++) {
            String resid = residarray[kinds4[i] - 1];
            int drawableId = getResources().getIdentifier(resid, "drawable", getPackageName());
            CategoryItem categoryitem = new CategoryItem(i, categoryname4[i], drawableId, kinds4[i]);
            list4.add(categoryitem);
        }
        myAdapter1 = new MyRecyclerViewAdapter(list1);
        myAdapter2 = new MyRecyclerViewAdapter(list2);
        myAdapter3 = new MyRecyclerViewAdapter(list3);
        myAdapter4 = new MyRecyclerViewAdapter(list4);
        tabradiogroup = findViewById(R.id.tabradiobutton);
        tabradiobutton[0] = findViewById(R.id.tabradiobutton1);
        tabradiobutton[1] = findViewById(R.id.tabradiobutton2);
        tabradiobutton[2] = findViewById(R.id.tabradiobutton3);
        tabradiobutton[3] = findViewById(R.id.tabradiobutton4);
        // One LayoutParams object, taken from the first button, is shared by all four buttons, so
        // they all get the same size. The width is a quarter of the screen width by integer
        // division (1080 px gives 270 px), and the height is 40 dp converted to pixels.
        ViewGroup.LayoutParams params = tabradiobutton[0].getLayoutParams();
        params.width = (width / 4);
        params.height = App.getInstance().dp2px(this, 40f);
        for (int i = 0; i < 4; i++) {
            tabradiobutton[i].setLayoutParams(params);
            tabradiobutton[i].setMaxWidth(params.width);
            tabradiobutton[i].setMaxHeight(params.height);
            tabradiobutton[i].setOnClickListener(new tabOnclick());
        }
    }

    /**
     * Changes kind only when the clicked view is a tab button that is now checked, then reloads
     * the grid; any other click leaves kind unchanged.
     */
    class tabOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            for (int i = 0; i < 4; i++) {
                if (id == tabradiobutton[i].getId() && tabradiobutton[i].isChecked()) {
                    kind = i + 1;
                    recycleviewload();
                }
            }
        }

    }


    /**
     * Stores the chosen kind in categorynum before finishing and reports it as the "kind"
     * attribute of the tusecategoryclick event; for example, qnum 42 sends "42".
     */
    public void finish(int qnum) {
        categorynum = qnum;
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
        Map<String, String> map = new HashMap<String, String>();
        map.put("kind", "" + qnum);
        MobclickAgent.onEvent(this,"tusecategoryclick",map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_category);
        // While the stored height still equals 1917, getpixels runs first, so the width and height
        // copied below come from it; ui() needs width to size the tabs.
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }

        width = App.getInstance().width;
        height = App.getInstance().height;

        App.checkzhuangtai();

        App.getInstance().addActivity(this);
        instance = this;
        // Order matters here: ui() creates the adapters, then recycleviewload() picks the one for
        // the initial kind 1.
        ui();
        recycleviewload();
        MobclickAgent.onEvent(this,"tusecategory");

    }

    @Override
    protected void onDestroy() {
        yx = false;
        App.getInstance().removeActivity(this);
        instance = null;
        super.onDestroy();
    }
}

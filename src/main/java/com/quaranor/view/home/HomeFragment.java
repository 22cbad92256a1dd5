/*
 * Shows the home screen, a search box above a sectioned list built from a Homebean, and handles
 * picking a picture by number. initData asks HomePresenter for the home data, and homeData turns
 * the result into alternating header and body rows for HomeAdapter. Picking a picture goes tjjbpic
 * to jiesuodone. If App.checkpicnum accepts the number, tzhuatu opens the drawing screens.
 * Otherwise a background thread fetches the picture's files with httpget into index.getSDPath() +
 * "//zuixinpic/<picnum>/" and posts message 232 to myHandler, which reruns jiesuodone(false) on
 * the handler's thread. The public statics instance, picnum and tzbj can be read from other
 * classes.
 */
package com.quaranor.view.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaranor.App;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.Relax;
import com.quaranor.adapters.home.HomeAdapter;
import com.quaranor.base.BaseFragment;
import com.quaranor.huatu;
import com.quaranor.index;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.Homebean;
import com.quaranor.model.bean.home.MyBean;
import com.quaranor.view.other.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Returns the fragment whose initView ran last, or null before any has run.
     */
    public static HomeFragment getinstance(){
        return instance;
    }
    private static HomeFragment instance;


    /**
     * Picture number of the latest accepted pick, starting at 1; tjjbpic writes it and jiesuodone
     * reads it.
     */
    public static int picnum=1;
    /**
     * Cleared on every accepted pick and before every handler retry; nothing in this class sets it
     * to true.
     */
    public static boolean tzbj;
    /**
     * Set to System.currentTimeMillis() when a download begins.
     */
    public long downxiangaotimestart;
    /**
     * Becomes 1 when a download starts and goes back to 0 only after a download succeeds, so it
     * stays 1 after a failure.
     */
    public int downxiangaobj=0;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.homerv)
    RecyclerView homerv;

    /**
     * Rows for the list; the adapter is built around this same instance, so homeData only appends
     * to it and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<MyBean> list;
    private HomeAdapter homeAdapter;
    private int mScrollY;

    @Override
    protected void initView(View parentView) {
        // instance is set before anything else, so getinstance works once the view is set up.
        instance =this;
        setSearch(searchView);
        // The list must exist before the adapter is constructed, because the adapter is given this
        // reference.
        list=new ArrayList<>();
        homerv.setLayoutManager(new LinearLayoutManager(context));
        homeAdapter=new HomeAdapter(R.layout.home_rv_item_layout,R.layout.home_headtitle_layout,list);
        homerv.setAdapter(homeAdapter);


    }


    public void setSearch(SearchView sv_search){
        sv_search.setSubmitButtonEnabled(true);  //显示提交按钮
        sv_search.setIconifiedByDefault(false);//嵌入式
        sv_search.setSubmitButtonEnabled(true); //显示提交按钮
        sv_search.setFocusable(false);
        SearchView.SearchAutoComplete mSearchEdit = sv_search.findViewById(R.id.search_src_text);
        mSearchEdit.setTextSize(13);
        mSearchEdit.setHintTextColor(ContextCompat.getColor(context,R.color.search_txt_color));
        sv_search.findViewById(R.id.search_plate).setBackground(null);
        sv_search.findViewById(R.id.submit_area).setBackground(null);
        sv_search.setQueryHint("搜索线稿");
        // On submit the focus is cleared and the text goes to find; returning false leaves
        // SearchView's own submit handling in place, and onQueryTextChange returns true so typing
        // alone does nothing.
        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                sv_search.clearFocus();
                find(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    /**
     * Checks the query before opening SearchActivity. An empty string shows a toast. A query of 21
     * or more characters is rejected, while exactly 20 passes and is sent as the "keywords" extra.
     */
    private void find(String keywords) {
        if (keywords.equals("")) {
            App.getInstance().inform_toast(context, "输入不能为空哦");
        }else if(keywords.length()>20){
            App.getInstance().inform_toast(context, "不能超过20个字符");
        } else {
            Intent intent=new Intent(context, SearchActivity.class);
            intent.putExtra("keywords",keywords);
            startActivity(intent);

        }
    }


    @Override
    protected void initData() {
        // The cast only holds because createPersenter returns a HomePresenter; getHomeData2 is
        // used while App.firstopen is set.
        if (App.firstopen) {
            ((HomePresenter)persenter).getHomeData2();
        } else {
            ((HomePresenter)persenter).getHomeData();
        }
    }

    @Override
    protected IPersenter createPersenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Errors are ignored here, so a failed load just leaves the list empty.
     */
    @Override
    public void showErrMsg(String msg) {

    }


    /**
     * Appends pairs of rows: a header MyBean(true, title, picnum) followed by a body row wrapping
     * a DataBean. The order is latest, recommend, then the category header, then one pair per
     * category. For example, three categories give 6 + 6 = 12 rows. The list is not cleared first,
     * so every call appends another full set.
     */
    @Override
    public void homeData(Homebean homebean) {
        list.add(new MyBean(true,homebean.getLatest().getTitle(),homebean.getLatest().getPicnum()));
        // The latest and recommend body rows use id 0 and no category list; every body row carries
        // homebean.getNewest().
        list.add(new MyBean(new MyBean.DataBean(0,homebean.getLatest().getTitle(),homebean.getLatest().getPicnum(),null,homebean.getNewest())));
        list.add(new MyBean(true,homebean.getRecommend().getTitle(),homebean.getRecommend().getPicnum()));
        list.add(new MyBean(new MyBean.DataBean(0,homebean.getRecommend().getTitle(),homebean.getRecommend().getPicnum(),null,homebean.getNewest())));
        // The category header has a null picnum, and its body row has an empty title, a null
        // picnum and the whole category list.
        list.add(new MyBean(true,homebean.getCategory().getTitle(),null));
        list.add(new MyBean(new MyBean.DataBean(0,"",null,homebean.getCategorylist(),homebean.getNewest())));
        for (int i=0;i<homebean.getCategorylist().size();i++){
            list.add(new MyBean(true,homebean.getCategorylist().get(i).getTitle(),homebean.getCategorylist().get(i).getPicnum()));
            // Each category's body row uses that category's own id rather than 0.
            list.add(new MyBean(new MyBean.DataBean(homebean.getCategorylist().get(i).getId(),homebean.getCategorylist().get(i).getTitle(),homebean.getCategorylist().get(i).getPicnum(),null,homebean.getNewest())));
        }
        homeAdapter.notifyDataSetChanged();
    }



    /**
     * Time of the last accepted picture click, in milliseconds.
     */
    public long timepicclick=0;
    public void tjjbpic(int picnum) {
        // Debounce: a tap at t=1000 is accepted, one at t=1200 is dropped (200 < 300), and one at
        // t=1350 is accepted. Only accepted taps move timepicclick.
        if ((System.currentTimeMillis() - timepicclick) < 300) {
            return;
        }
        timepicclick = System.currentTimeMillis();

        huatu.shitu = false;
        tzbj=false;
        index.picnum=picnum;


        // The parameter hides the static field, so the class name is needed to write the field.
        HomeFragment.picnum = picnum;

        // true lets jiesuodone start a download if the picture is not ready yet.
        jiesuodone(true);
    }

    /**
     * At most one progress dialog is kept; each new dialogshow call first dismisses the one still
     * showing.
     */
    public ProgressDialog dialog=null;
    /**
     * anotherthread is true for a fresh pick, which allows a download, and false for the handler's
     * recheck, which only opens the picture or reports failure.
     */
    public void jiesuodone(boolean anotherthread) {
        // When App.newbj is set and the number is 19145, that picture's files are seeded from
        // bundled assets, each only if it does not exist yet. Because picnum equals 19145 here,
        // the hard-coded "19145" paths below match file22, file3 and file4.
        if(App.getInstance().newbj&&picnum==19145) {
            File file1=new File(index.getSDPath()+"//zuixinpic/" + picnum + "/total/" + 20);
            // mkdirs also creates zuixinpic/19145 itself, and the folder name total/20 matches the
            // total/<section> layout that httpget writes for kind 2001.
            file1.mkdirs();
            File file22=new File(index.getSDPath()+"//zuixinpic/" + picnum
                    + "/lunkuodata");
            File file3=new File(index.getSDPath()+"//zuixinpic/" + picnum
                    + "/fengedata");
            File file4=new File(index.getSDPath()+"//zuixinpic/" + picnum
                    + "/shilidata");
            // Any failure while copying leaves the file missing, so the copy is tried again on the
            // next call.
            if (!file22.exists())
            {
                try {
                    AssetManager am = getResources().getAssets();
                    InputStream inputStream =am.open("lunkuodata.png");
                    String SatorageRootPath = index.getSDPath() + "//zuixinpic/19145";
                    File dir = new File(SatorageRootPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream fos =new FileOutputStream(SatorageRootPath + "/lunkuodata");

                    int len = 0;
                    byte buf[] = new byte[512];
                    // Copies in 512-byte chunks until read returns 0 or -1.
                    while ((len = inputStream.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();
                    fos.close();
                    inputStream.close();
                }catch(Throwable t){
                }
            }

            // Same copy as above for the shilidata asset.
            if (!file4.exists())
            {
                try {
                    AssetManager am = getResources().getAssets();
                    InputStream inputStream =am.open("shilidata.jpg");
                    String SatorageRootPath = index.getSDPath() + "//zuixinpic/19145";
                    File dir = new File(SatorageRootPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream fos =new FileOutputStream(SatorageRootPath + "/shilidata");

                    int len = 0;
                    byte buf[] = new byte[512];
                    while ((len = inputStream.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();
                    fos.close();
                    inputStream.close();
                }catch(Throwable t){
                }
            }

            // Same copy again for the fengedata asset.
            if (!file3.exists())
            {
                try {
                    AssetManager am = getResources().getAssets();
                    InputStream inputStream =am.open("fengedata.png");
                    String SatorageRootPath = index.getSDPath() + "//zuixinpic/19145";
                    File dir = new File(SatorageRootPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream fos =new FileOutputStream(SatorageRootPath + "/fengedata");

                    int len = 0;
                    byte buf[] = new byte[512];
                    while ((len = inputStream.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();
                    fos.close();
                    inputStream.close();
                }catch(Throwable t){
                }
            }

            File file55=new File(index.getSDPath()+"//zuixinpic/" + picnum + "/na");
            if (!file55.exists()) {
                try {
                    BufferedWriter bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath()+"//zuixinpic/" + picnum + "/na"),"UTF-8"));
                    bw.write("示例画师"+"\r\n");
                    bw.write("680DDA66618FA3AA0FFE7401F0938117"+"\r\n");
                    bw.write(""+"\r\n");
                    bw.write("none"+"\r\n");
                    bw.write(""+"\r\n");
                    bw.close();
                } catch (Throwable t) {
                }
            }

            // The five title lines follow kind 2001's order: title, category, keywords, link
            // address and link title; the last two are blank here.
            File filew2=new File(index.getSDPath()+"//zuixinpic/" + picnum + "/title");
            if (filew2.exists() == false) {
                try {
                    BufferedWriter bwtitle=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath()+"//zuixinpic/" + picnum + "/title"),"UTF-8"));

                    bwtitle.write("欢迎来到漫芽糖~~"+"\r\n");
                    bwtitle.write("清新"+"\r\n");
                    bwtitle.write("唯美，少女，清新"+"\r\n");
                    bwtitle.write(""+"\r\n");
                    bwtitle.write(""+"\r\n");
                    bwtitle.close();
                } catch (Throwable t) {
                }
            }

        }
        // Picture ready: unless both newbj and judgepicnum hold, a background thread sends the
        // kind 2009 request, whose result is ignored. Then the loading dialog replaces any open
        // one and tzhuatu runs.
        if (App.getInstance().checkpicnum(picnum)) {
            if(!App.getInstance().newbj||!App.getInstance().judgepicnum(picnum)) {
                new Thread(() -> {new httpget(picnum, 2009).start();}).start();
            }
            if (dialog != null&&dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = App.getInstance().dialogshow(context, dialog,
                    "正在加载~~<（￣▽￣）>");

            // tzhuatu dismisses this dialog again before showing the mode chooser, except on first
            // open.
            tzhuatu();
        }else{
            if(anotherthread){
                // Only numbers above 100 are downloaded: 100 shows the error alert, while 101
                // starts a download.
                if (picnum>100) {
                    final int picnum = HomeFragment.picnum; // 下载线程用点选时的图号，不随之后的点选改变
                    downxiangaotimestart = System.currentTimeMillis();
                    downxiangaobj = 1;


                    // One of three download sets is chosen. If checkpicnum3 holds, only fengedata
                    // (2005) is fetched. If checkpicnum2 holds, shilidata (2006) and fengedata are
                    // fetched. Otherwise lunkuodata (2002) is fetched as well. In every set, kind
                    // 2001 metadata is fetched when checkpicnum4 is false, and its result does not
                    // affect success.
                    if(App.getInstance().checkpicnum3(picnum))
                    {
                        new Thread(() -> {
                            boolean isfinish1=new httpget(picnum,2005).start();
                            if(App.getInstance().checkpicnum4(picnum)==false){
                                new httpget(picnum,2001).start();
                            }
                            // On success a "downxiangao" analytics event with the number is sent
                            // and the flag is cleared. Success and failure both post 232, so the
                            // main thread always rechecks.
                            if(isfinish1) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("number", "" + picnum);
                                MobclickAgent.onEvent(context, "downxiangao", map);

                                downxiangaobj = 0;

                                // A Message with what 232 has the same effect as
                                // sendEmptyMessage(232) in the failure branch.
                                Message m = new Message();
                                m.what = 232;
                                myHandler.sendMessage(m);
                            } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”

                        }).start();
                    }
                    else if(App.getInstance().checkpicnum2(picnum))
                    {
                        new Thread(() -> {
                            boolean isfinish3=new httpget(picnum,2006).start();

                            boolean isfinish4=new httpget(picnum,2005).start();
                            if(App.getInstance().checkpicnum4(picnum)==false){
                                new httpget(picnum,2001).start();
                            }
                            // Both file downloads must succeed for this set to count as finished.
                            if(isfinish3&&isfinish4){
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("number", "" + picnum);
                                MobclickAgent.onEvent(context, "downxiangao", map);

                                downxiangaobj = 0;
                                Message m = new Message();
                                m.what = 232;
                                myHandler.sendMessage(m);
                            } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”

                        }).start();
                    }
                    else
                    {
                        new Thread(() -> {
                            boolean isfinish2 = new httpget(picnum,2006).start();

                            boolean isfinish3 = new httpget(picnum,2005).start();

                            boolean isfinish4=new httpget(picnum,2002).start();
                            if(App.getInstance().checkpicnum4(picnum)==false){
                                new httpget(picnum,2001).start();
                            }
                            // All three file downloads must succeed for this set to count as
                            // finished.
                            if(isfinish2&&isfinish3&&isfinish4) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("number", "" + picnum);
                                MobclickAgent.onEvent(context, "downxiangao", map);

                                downxiangaobj = 0;
                                Message m = new Message();
                                m.what = 232;
                                myHandler.sendMessage(m);
                            } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”

                        }).start();
                    }


                    // The "fetching" dialog is shown while the thread runs; the recheck started by
                    // 232 either replaces it through tzhuatu or dismisses it on failure.
                    if (dialog != null&&dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = App.getInstance().dialogshow(context, dialog,
                            "正在获取~~<（￣▽￣）>");
                } else {
                    App.getInstance().inform(context, "加载出错！");
                }

            }else {
                // Reached only from the handler's recheck, so a failed download ends with this
                // toast instead of starting another download.
                if (dialog != null) dialog.dismiss();
                App.getInstance().inform_toast(context,"加载失败！");
            }
        }

    }
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment, so the
     * recheck runs there rather than on the download thread. Message 232 resets the flags and
     * calls jiesuodone(false).
     */
    public Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==232){
                huatu.shitu=false;
                tzbj=false;
                jiesuodone(false);
            }
        }};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // unbinder must be set here, before onDestroyView uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;
    /**
     * Unbinding nulls the three view fields through HomeFragment_ViewBinding; a second unbind
     * would throw IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Item picked in the mode dialog: 0 opens huatu with request code 1, and any other item opens
     * Relax with request code 57.
     */
    public int category=1;
    /**
     * Each start call performs one blocking GET, chosen by kind, and saves or parses the body, so
     * it runs on background threads here.
     */
    class httpget {
        int picnum=0;
        int kind=0;
        int beiyong=0;

        public httpget(int picnum,int kind){
            this.picnum=picnum;
            this.kind=kind;
        }
        /**
         * Returns true only if connecting, reading and saving all finish without any Throwable,
         * and false otherwise. Connect and read each time out after 5000 ms.
         */
        public boolean start() {



            boolean isfinish=false;
            try {
                URL url;

                // Kinds 2006, 2005 and 2002 read files from Constants.domaincdn. Kinds 2001 and
                // 2009, and any other kind, go to Constants.domain on port 51701, and unknown
                // kinds use the generic "?kind=" query. For example, kind 2005 with picnum 150
                // requests "/pic/tusegao/fengedata?picnum=150".
                if(kind==2006){
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/shilidata?picnum="+picnum);
                }else if(kind==2005){
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/fengedata?picnum="+picnum);
                }else if(kind==2002){
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/lunkuodata?picnum="+picnum);
                }else{
                    if(kind==2001){
                        url = new URL("http://" + Constants.domain + ":51701/data/tusegao?picnum="+picnum);
                    }else if(kind==2009){
                        url = new URL("http://" + Constants.domain + ":51701/update/tusegao/pageview?picnum="+picnum);
                    }else {
                        url = new URL("http://" + Constants.domain + ":51701/?kind="+kind+"&picnum="+picnum);
                    }
                }
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                conn.setRequestMethod("GET");

                DataInputStream netDataFile = new DataInputStream(conn
                        .getInputStream());

                // File kinds stream the body in 4096-byte chunks into zuixinpic/<picnum>/<name>,
                // overwriting any earlier file. For kind 2009 and unknown kinds the body is never
                // read.
                if(kind==2006){

                    byte[] input2 = new byte[4096];
                    int read2 = 0;
                    new File(index.getSDPath() + "//zuixinpic/" + picnum + "/").mkdirs();
                    FileOutputStream fos4 = new FileOutputStream(
                            index.getSDPath() + "//zuixinpic/" + picnum
                                    + "/shilidata");
                    while((read2=netDataFile.read(input2))!=-1)
                    {
                        fos4.write(input2,0,read2);
                        fos4.flush();
                    }
                    fos4.close();
                }else if(kind==2005){
                    byte[] input2 = new byte[4096];
                    int read2 = 0;
                    new File(index.getSDPath() + "//zuixinpic/" + picnum + "/").mkdirs();
                    FileOutputStream fos4 = new FileOutputStream(
                            index.getSDPath() + "//zuixinpic/" + picnum
                                    + "/fengedata");

                    while((read2=netDataFile.read(input2))!=-1)
                    {
                        fos4.write(input2,0,read2);
                        fos4.flush();
                    }
                    fos4.close();
                }else if(kind==2002){
                    byte[] input2 = new byte[4096];
                    int read2 = 0;
                    new File(index.getSDPath() + "//zuixinpic/" + picnum + "/").mkdirs();
                    FileOutputStream fos4 = new FileOutputStream(
                            index.getSDPath() + "//zuixinpic/" + picnum
                                    + "/lunkuodata");

                    while((read2=netDataFile.read(input2))!=-1)
                    {
                        fos4.write(input2,0,read2);
                        fos4.flush();
                    }
                    fos4.close();
                }else if(kind==2001){
                    // All JSON fields are read before anything is written; a missing key makes
                    // getString or getInt throw, so no files are written and start returns false.
                    byte[] input2=App.getInstance().getByInputStream(netDataFile);
                    String json=new String(input2, "UTF-8");
                    JSONObject obj=new JSONObject(json);
                    String title=obj.getString("title");
                    String author=obj.getString("name");
                    String category=obj.getString("categoryname");
                    String authorkey=obj.getString("uid");
                    String keywords=obj.getString("keywords");
                    String date=obj.getString("date");
                    String right=obj.getString("copyright");
                    int type=obj.getInt("category");
                    int total=obj.getInt("section");

                    int valid=obj.getInt("valid");
                    int dz=obj.getInt("dz");
                    int plnum=obj.getInt("comment");
                    int pv=obj.getInt("look");
                    int width=obj.getInt("width");
                    int height=obj.getInt("height");
                    String URLADDRESS=obj.getString("url");
                    String URLTITLE=obj.getString("urltitle");

                    // The section count becomes a directory name, so section 20 gives total/20.
                    new File(index.getSDPath() + "//zuixinpic/" + picnum + "/").mkdirs();
                    // 分别保存
                    new File(index.getSDPath() + "//zuixinpic/" + picnum
                            + "/total/" + total).mkdirs();
                    BufferedWriter bw = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(
                                    index.getSDPath() + "//zuixinpic/" + picnum
                                            + "/na"), "UTF-8"));
                    bw.write(author + "\r\n");
                    bw.write(authorkey + "\r\n");
                    bw.write(right + "\r\n");
                    if (valid > 0) {
                        bw.write("valid" + "\r\n");
                    }
                    bw.close();
                    // 分别保存
                    BufferedWriter bw2 = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(
                                    index.getSDPath() + "//zuixinpic/" + picnum
                                            + "/title"), "UTF-8"));
                    bw2.write(title + "\r\n");
                    bw2.write(category + "\r\n");
                    bw2.write(keywords + "\r\n");
                    bw2.write(URLADDRESS + "\r\n");
                    bw2.write(URLTITLE + "\r\n");
                    bw2.close();
                    // A url file is written only when the address contains "http"; otherwise any
                    // earlier url file is removed, so it never outlives a link the server dropped.
                    if(URLADDRESS.contains("http")){
                        BufferedWriter bwweb = new BufferedWriter(
                                new OutputStreamWriter(new FileOutputStream(
                                        index.getSDPath() + "//zuixinpic/" + picnum
                                                + "/url"), "UTF-8"));
                        bwweb.write(URLADDRESS + "\r\n");
                        bwweb.write(URLTITLE + "\r\n");
                        bwweb.close();
                    }else{
                        App.getInstance().deleteDir(new File(index.getSDPath() + "//zuixinpic/" + picnum
                                + "/url"));
                    }

                    MobclickAgent.onEvent(index.getinstance(), "gettuijianxiangao");
                }

                // The stream is closed and the connection dropped only on the success path, just
                // before isfinish is set.
                netDataFile.close();
                conn.disconnect();
                isfinish=true;
            } catch (Throwable t) {
            }


            return isfinish;
        }
    }

    /**
     * On first open huatu starts directly with request code 1 and the loading dialog is left up.
     * Otherwise the dialog is dismissed and a two-item mode chooser decides between huatu (code 1)
     * and Relax (code 57). Both paths use the zoomin/zoomout transition.
     */
    public void tzhuatu(){
        Log.e("firsttest", "0");
        Boolean isfirst = false;

        if (App.firstopen == true) {
            Log.e("firsttest", "1");
            isfirst = true;
        }

        if (isfirst) {
            Log.e("firsttest", "2");
            Intent intent = new Intent(context,
                    huatu.class);
            startActivityForResult(intent,1);
            getActivity().overridePendingTransition(R.anim.zoomin,
                    R.anim.zoomout);
        }
        else {
            if (dialog != null&&dialog.isShowing()) {
                dialog.dismiss();
            }
            String colorlist[] = new String[] { "配色模式", "减压模式" };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);// 创建一个对话框
            builder.setTitle("模式选择").setIcon(R.drawable.logosmall)
                    .setItems(colorlist, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // which is the tapped item's index, 0 or 1 for the two-item list.
                            category = which;
                            if (category == 0) {
                                Intent intent = new Intent(context,
                                        huatu.class);
                                startActivityForResult(intent,1);
                                getActivity().overridePendingTransition(R.anim.zoomin,
                                        R.anim.zoomout);
                            } else {
                                Intent intent = new Intent(context,
                                        Relax.class);
                                startActivityForResult(intent,57);
                                getActivity().overridePendingTransition(R.anim.zoomin,
                                        R.anim.zoomout);

                            }
                        }
                    });
            builder.show();
        }


    }
}

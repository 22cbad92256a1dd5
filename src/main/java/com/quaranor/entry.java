/*
 * Runs the launch screen: onCreate maps the install channel to index.platform, starts Mythread2
 * and, when App.openadshow is already true and the /tj/ folder exists, requests a splash ad
 * through the ad SDK. Mythread2 resets the static state shared with index, huatu, result, set and
 * App, downloads startup settings and announcement text, starts the category-list download and
 * fills App.yanseint. It then waits and posts handler messages that first reveal the background
 * images and then, if no ad was requested, open index. Ad callbacks, and onResume after onStop,
 * reach index through goToMainActivity, whose havetz flag lets that path run only once. When index
 * returns, onActivityResult finishes this activity unless the request code is 42.
 */
package com.quaranor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quaranor.func.TTAdManagerHolder;
import com.quaranor.tool.TToast;
import com.quaranor.tool.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

// 启动页

public class entry extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy, so getinstance() returns null before creation and
     * after destruction.
     */
    private static entry instance = null ;
    /**
     * Counter raised by the start(View) click handler and reset to 0 in onCreate.
     */
    public int sjjs=0;
    /**
     * Reset to false in onCreate and set true by Mythread2 once the color table in App.yanseint is
     * filled.
     */
    public boolean yx=false;
    /**
     * Start time in milliseconds: onCreate sets it, Mythread2 waits until 1200 ms have passed
     * since then, and then resets it to time a further 3000 ms wait.
     */
    public long timestart;//计时起始
    /**
     * Default slot code for the splash ad request; getExtraInfo replaces it with a non-empty
     * "splash_rit" intent extra.
     */
    private String mCodeId = "887296775";
    private boolean mIsExpress = false; //是否请求模板广告
    private static final String TAG = "SplashActivity";
    /**
     * Timeout in milliseconds passed with the splash ad request.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * True while a splash ad is being requested. When onCreate sets it false, Mythread2 opens
     * index itself after its waits.
     */
    public boolean adflag=true;
    /**
     * Static flag that staticinit clears. getip sets it after a 200 response, getopenjson sets it
     * when the response has a host, and Mythread2 sets it after getopenjson whatever the outcome.
     */
    public static boolean getipdown=false;
    /**
     * Views from activity_entry, hidden in ui() and shown in ui2(). The size of backmeasure is
     * also copied to App before index opens.
     */
    public ImageButton background1,background2,bottom,backmeasure;
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the main thread's looper; Mythread2 uses it to get back onto the UI thread.
     */
    public Handler myHandler=new MyHandler();
    /**
     * Guard so goToMainActivity opens index at most once, since ad callbacks and onResume can each
     * call it.
     */
    public boolean havetz=false;
    /**
     * Click handler that counts taps in sjjs.
     */
    public void start(View view){
        sjjs++;
    }
    /**
     * 用来判断是否需要跳转到主页面
     */
    private boolean mForceGoMain;

    /**
     * Container that receives the splash ad view. It is assigned only when an ad is requested and
     * is null otherwise.
     */
    private FrameLayout mSplashContainer;
    /**
     * Ad loader, created in onCreate only when an ad is requested.
     */
    private TTAdNative mTTAdNative;
    /**
     * Returns the live instance, or null outside onCreate to onDestroy.
     */
    public static entry getinstance() {
        return instance ;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onStop sets mForceGoMain, so returning to this screen after it was hidden, for example
        // after leaving through a splash ad, goes straight on to index instead of waiting again.
        if (mForceGoMain) {
            goToMainActivity();
        }

        // App.activityjs counts resumed activities. onPause lowers it and staticinit resets it to
        // 0.
        App.activityjs++;
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen left the foreground; see onResume.
        mForceGoMain = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Lowers the count only while it is positive, so it never drops below 0, even if
        // staticinit reset it between a resume and this pause.
        if(App.activityjs>0)
            App.activityjs--;
        MobclickAgent.onPause(this);

    }
    /**
     * Default size, overwritten in staticinit with App's width and height.
     */
    public int width=1080;
    public int height=1920;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tiaozhuan starts index with request code 1, so returning from it normally finishes this
        // activity and ends the launch screen; request code 42 opens index again instead.
        if (requestCode == 42) {
            tiaozhuan();
        }else
            finish();
    }

    public void tiaozhuan(){
        Log.e("opentest","2");
        // Starting index for a result keeps this activity in the back stack, so onActivityResult
        // runs when index finishes.
        Intent intent = new Intent(this,index.class);//后面的实际为跳转后的界面
        startActivityForResult(intent,1);
    }

    public void goToMainActivity() {
        Log.e("opentest","1");
        // havetz makes repeated calls (error, timeout, skip, time-over, resume) do nothing after
        // the first.
        if(!havetz){
            try{
                // The size of backmeasure is only known after layout, and before that both values
                // read 0. Any exception is swallowed so navigation still happens.
                if(backmeasure!=null){
                    App.getInstance().heightback=backmeasure.getHeight();
                    App.getInstance().widthback=backmeasure.getWidth();
                    Log.e("entry", "w:"+backmeasure.getWidth()+" h:"+backmeasure.getHeight());
                }
            }catch (Throwable t){

            }
            App.getInstance().getpixels(this);
            tiaozhuan();
            havetz=true;
        }
    }

    public void getip() {
        try {
            URL url = new URL("http://"+Constants.ip+"/erciyuan_revision/");
            //使用IO流获取网页数据
            HttpURLConnection httpconn = (HttpURLConnection) url
                    .openConnection();
            // Connecting and reading each give up after 5000 ms; a timeout lands in the catch
            // below.
            httpconn.setConnectTimeout(5000);
            httpconn.setReadTimeout(5000);
            httpconn.setUseCaches(true);
            httpconn.setRequestMethod("GET");
            httpconn.setRequestProperty("Content-Type", "application/json");
            httpconn.addRequestProperty("Connection", "Keep-Alive");
            httpconn.connect();
            // Responses other than 200 skip parsing and leave every flag unchanged.
            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {

                InputStream inputStream = httpconn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // At most 60 lines are read; any later lines are ignored.
                String[] strarr = new String[60];
                // Cleared before parsing, so only the marker line in this response can set the
                // permanent-announcement flag.
                permbj=false;
                String s="",gonggaotxt="";
                // Update message. Text lines that come before the announcement marker are appended
                // to it, one per line.
                String info="当前不是最新版本，请去应用商店下载更新哦~~\n";
                int msggonggao=0;
                boolean showall=false;
                int i = 0;
                for (; i <60; i++) {
                    //获取每一行的内容，并放在arr里
                    strarr[i] = bufferedReader.readLine();
                    if (strarr[i] == null) {
                        break;
                    }
                    // Only lines with index 24 and up are treated as text; earlier lines carry
                    // domain and version data.
                    if(i>23){
                        // Evaluated for every text line, so only the last line read decides
                        // App.mytflag.
                        if (strarr[i].contains("myt")) {
                            App.mytflag=true;
                        } else {
                            App.mytflag=false;
                        }
                        // msggonggao is 0 before the announcement marker, 1 right after it and 2
                        // from then on. The first line after the marker becomes the key s, and
                        // every later line goes into gonggaotxt.
                        if(msggonggao>0){
                            if(msggonggao>=2) {
                                gonggaotxt = gonggaotxt + strarr[i];
                                gonggaotxt = gonggaotxt+"\n";
                            }else if(msggonggao==1)
                            {
                                s=strarr[i];
                                msggonggao=2;
                            }
                        }
                        else if(strarr[i].contains("最新公告")){
                            if(strarr[i].contains("all"))
                                showall=true;
                            if(strarr[i].contains("perm"))
                                permbj=true;
                            msggonggao=1;
                        }else{
                            info = info + strarr[i];
                            info = info+"\n";
                        }
                    }
                }
                File filetext1 = new File(index.getSDPath() + "/newuse");
                // The announcement is shown once per key: the folder /zxgg/<key> records that it
                // was shown, and permbj forces it again. Showing it needs a non-empty key and
                // either an existing newuse folder or the "all" option.
                if(msggonggao>=2&&(!s.equals(""))&&(filetext1.exists()||showall))
                {
                    File ff=new File(index.getSDPath() + "/zxgg/" + s);
                    if(!ff.exists()){
                        index.zxggbj=true;
                        index.zxggtxt=gonggaotxt;
                        ff.mkdirs();
                    }else if(permbj){
                        index.zxggbj=true;
                        index.zxggtxt=gonggaotxt;
                    }
                }

                // newuse is created after the check above, so on a first run an announcement
                // without "all" is skipped and later runs can show it.
                File filetext = new File(index.getSDPath() + "/newuse");
                if (!filetext.exists())
                    filetext.mkdirs();
                String online=null,version="";
                Constants.domain=strarr[0];
                // online stays null when fewer than 24 lines arrived or the platform is outside 0
                // to 22. The split below then throws, all three sums fall back to 0, and neither
                // flag changes.
                if(i>=24&&index.platform<=22&&index.platform>=0)
                    online=strarr[index.platform+1];
                version = strarr[23];
                int versionsum=0,onlinesum=0,onlinesum2=0;
                try {
                    String[] str1 = index.version0.split("[.]");
                    String[] str1_1 = online.split("[.]");
                    String[] str4 = version.split("[.]");
                    // Each dotted part gets a weight 100 times smaller than the one before, and at
                    // most three parts are combined. For example, "1.2.3" gives 1*1000000 +
                    // 2*10000 + 3*100 = 1020300. A part of 100 or more spills into the weight of
                    // the part above it.
                    int temp = 1000000;
                    for (int j = 0; j < 3; j++) {
                        if (str1.length > j) {
                            versionsum += Integer.parseInt(str1[j]) * temp;
                        }
                        if (str1_1.length > j) {
                            onlinesum += Integer.parseInt(str1_1[j]) * temp;
                        }
                        if (str4.length > j) {
                            onlinesum2 += Integer.parseInt(str4[j]) * temp;

                        }
                        temp = temp / 100;
                        if (j >= 2) {
                            break;
                        }
                    }
                }catch (Throwable throwable){
                    versionsum=0;
                    onlinesum=0;
                    onlinesum2=0;
                }
                // index.newest tracks the channel-specific version and index.newest2 the general
                // one; both use the same intro text.
                if (versionsum < onlinesum) {
                    index.intro = info;
                    index.newest = false;

                }
                if (versionsum < onlinesum2) {
                    index.intro = info;
                    index.newest2 = false;

                }
                // Set only after a 200 response has been parsed.
                getipdown=true;
            }
            httpconn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static, so it keeps its value across both parsers. getip and getopenjson can both set it,
     * but only getip clears it.
     */
    public static boolean permbj=false;
    /**
     * JSON form of the startup request. It reads the host, announcement, version codes, CDN host
     * and ad switches from one object. Each group sits in its own try block, so a missing key
     * skips only the rest of that group. A failed connection or invalid JSON skips everything
     * without a message.
     */
    public void getopenjson(){
        try {
            URL url = new URL("http://"+Constants.ip+"/quaranor//");
            //使用IO流获取网页数据
            HttpURLConnection httpconn = (HttpURLConnection) url
                    .openConnection();
            httpconn.setConnectTimeout(5000);
            httpconn.setReadTimeout(5000);
            httpconn.setUseCaches(true);
            httpconn.setRequestMethod("GET");
            httpconn.setRequestProperty("Content-Type", "application/json");
            httpconn.addRequestProperty("Connection", "Keep-Alive");
            httpconn.connect();
            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                InputStream inputStream = httpconn.getInputStream();
                // The whole body is read into memory and decoded as UTF-8 before parsing.
                byte[] info = App.getInstance().getByInputStream(inputStream);
                String str2 = new String(info, "UTF-8");
                JSONObject jsonObject = new JSONObject(str2);
                try{
                    // getipdown becomes true here only if the response has a "host" key.
                    Constants.domain=jsonObject.getString("host");
                    getipdown=true;
                }catch (Throwable t){

                }
                try{
                    String gonggaotxt=jsonObject.getString("announcement");
                    String all=jsonObject.getString("announcement_all");
                    String perm=jsonObject.getString("announcement_perm");
                    // announcement_number names the shown-once folder /zxgg/<number>. If any of
                    // these four keys is missing, the group stops before the newuse folder below
                    // is created.
                    int n=jsonObject.getInt("announcement_number");
                    // all and perm arrive as strings, and only the exact text "true" switches them
                    // on.
                    boolean showall = all.equals("true");
                    if(perm.equals("true"))
                        permbj=true;
                    File filetext1 = new File(index.getSDPath() + "/newuse");
                    // Same rule as in getip: the announcement is shown once per number unless perm
                    // is set, and only for users with the newuse folder or when all is set.
                    if(!gonggaotxt.equals("")&&(filetext1.exists()||showall))
                    {
                        File ff=new File(index.getSDPath() + "/zxgg/" + n);
                        if(!ff.exists()){
                            index.zxggbj=true;
                            index.zxggtxt=gonggaotxt;
                            ff.mkdirs();
                        }else if(permbj){
                            index.zxggbj=true;
                            index.zxggtxt=gonggaotxt;
                        }//只弹出未弹出过的，如果是永久弹出的
                    }
                    // Created after the check, so a first run only sees announcements marked all.
                    File filetext = new File(index.getSDPath() + "/newuse");
                    if (!filetext.exists())
                        filetext.mkdirs();//使得flag，代表新用户
                }catch (Throwable t)
                {

                }

                try{
                    // index.code is the installed version code; the values it is compared with
                    // come from the JSON as integers.
                    int online=index.code;
                    int latest=jsonObject.getInt("code");
                    String info2=jsonObject.getString("update_description");
                    int pt;
                    // Channels without their own key (4, 8, 9, 14, 16, 17, 19, 22 and any other
                    // value) fall back to the general "code", so both checks below then compare
                    // against the same number.
                    switch (index.platform){
                        case 0:pt=jsonObject.getInt("meizu_versioncode");break;
                        case 1:pt=jsonObject.getInt("vivo_versioncode");break;
                        case 2:pt=jsonObject.getInt("xiaomi_versioncode");break;
                        case 3:pt=jsonObject.getInt("huawei_versioncode");break;
                        case 5:pt=jsonObject.getInt("tencent_versioncode");break;
                        case 6:pt=jsonObject.getInt("anzhi_versioncode");break;
                        case 7:pt=jsonObject.getInt("lenovo_versioncode");break;
                        case 10:pt=jsonObject.getInt("baidu_versioncode");break;
                        case 11:pt=jsonObject.getInt("ali_versioncode");break;
                        case 12:pt=jsonObject.getInt("360_versioncode");break;
                        case 18:pt=jsonObject.getInt("sougou_versioncode");break;

                        case 21:pt=jsonObject.getInt("oppo_versioncode");break;
                        default:pt=jsonObject.getInt("code");break;
                    }
                    // Example: installed 120, channel code 121 and general code 120 clear only
                    // index.newest.
                    if(online<pt){
                        index.intro = info2;
                        index.newest=false;
                    }
                    if (online<latest)
                    {
                        index.intro = info2;
                        index.newest2=false;
                    }
                }catch (Throwable t){

                }
                try{
                    Constants.domaincdn=jsonObject.getString("cdn");
                }catch (Throwable t){

                }
                try{
                    // Ad and notice switches. The first missing or mistyped key stops the
                    // remaining assignments, leaves those App fields at their earlier values and
                    // logs the error.
                    App.mytflag=jsonObject.getBoolean("mytnotice");

                    App.getInstance().vivocheck=jsonObject.getBoolean("vivocheck");
                    App.getInstance().openadshow=jsonObject.getBoolean("openadshow");
                    App.getInstance().banneradshow=jsonObject.getBoolean("banneradshow");
                    App.getInstance().tusebanneradshow=jsonObject.getBoolean("tusebanneradshow");
                    App.getInstance().inter_tusefinish=jsonObject.getBoolean("tusefinish_inter");
                    App.getInstance().flowad_xiangao_show=jsonObject.getBoolean("flowad_xiangao_show");
                    App.getInstance().tuseopenad=jsonObject.getBoolean("tuseopenad");
                    App.getInstance().flowadshow_interval_xiangao=jsonObject.getInt("adshow_interval_xiangao");
                    App.getInstance().flowadshow_begin_xiangao=jsonObject.getInt("adshow_begin_xiangao");
                    // The start value is kept at 1 or more, then 0 or 1 is added at random, so a
                    // server value of 0 or 1 ends up as 1 or 2.
                    if(App.getInstance().flowadshow_begin_xiangao<1)
                        App.getInstance().flowadshow_begin_xiangao=1;
                    App.getInstance().flowadshow_begin_xiangao=App.getInstance().flowadshow_begin_xiangao+new Random().nextInt(2);
                }catch (Throwable t){
                    Log.e("openadpara","error:"+t.toString());
                }
            }
            httpconn.disconnect();

        } catch (Exception e) {
        }
    }

    /**
     * Moves old marker folders into shared preferences. The value App.getfilenum returns for ve
     * becomes "version" when it is positive, dipei becomes "low", and ra, or tiantiantuse/ra under
     * the second path, becomes "rate". The first-path folders are then deleted.
     */
    public void tosharedpreference(){
        File filetemp2=new File(index.getSDPath()+"//ve/");
        if(filetemp2.exists()){
            if(App.getInstance().getfilenum(filetemp2)>0)
                App.getInstance().sp.put(entry.this,"version",App.getInstance().getfilenum(filetemp2));
            App.getInstance().deleteDir(filetemp2);
        }
        File filetemp3=new File(index.getSDPath()+"//dipei/");
        if(filetemp3.exists()){
            App.getInstance().sp.put(entry.this,"low",true);
            App.getInstance().deleteDir(filetemp3);
        }

        File filetemp4=new File(index.getSDPath()+"//ra/");
        File filetemp5=new File(index.getSDPath2()+"/tiantiantuse/ra");
        if(filetemp4.exists()||filetemp5.exists()){
            App.getInstance().sp.put(entry.this,"rate",true);
            // Only filetemp4 is deleted here; filetemp5 is left in place.
            App.getInstance().deleteDir(filetemp4);
        }
    }

    /**
     * Runs on Mythread2 before any network request and puts the static state of App, index, huatu,
     * result and set back to start values, so a relaunch in the same process starts from scratch.
     * The preference reads share one try block, so a failure there does not stop the resets after
     * it.
     */
    public void staticinit(){
        width=App.getInstance().width;
        height=App.getInstance().height;
        try{
            tosharedpreference();
            // Stored values are read after the migration above, so folders from older installs are
            // taken into account; the defaults apply when a key was never stored.
            App.qmbj=(Boolean) App.getInstance().sp.get(this,"signnotify",true);
            App.dipei=(Boolean) App.getInstance().sp.get(this,"low",false);
            App.rate=(Boolean) App.getInstance().sp.get(this,"rate",false);
            int temp=(Integer) App.getInstance().sp.get(this,"version",index.code);
            int temp2=index.code;
            // The current index.code is then written back as "version".
            App.getInstance().sp.put(entry.this,"version",index.code);
        }catch (Throwable t){

        }

        // The firstopen folder records that the app has run before; App.firstopen is true only on
        // the run that creates it.
        File filetest=new File(index.getSDPath()+"//firstopen");
        if(!filetest.exists()){
            filetest.mkdirs();
            App.firstopen=true;
        }else{
            App.firstopen=false;
        }
        // App run-state flags and counters go back to their start values; activityjs restarts at
        // 0.
        App.fensixiaoxi=true;
        App.activityjs=0;
        App.datagengxintime=0;
        App.getInstance().zhuangtai=true;
        // Clears the eight App.havedown entries.
        for(int h=0;h<8;h++)
            App.havedown[h]=false;
        App.getInstance().initbhlist();
        // Cleared here and set again once the startup request in Mythread2 has run.
        getipdown=false;
        // Random value from 0 to 99 for this launch.
        rand = (int) (Math.random() * 100);
        set.setactive=false;

        // Update and announcement state starts as up to date with nothing to show; the startup
        // request may change it afterwards.
        index.newest=true;
        index.newest2=true;
        index.intro = "";
        index.zxggbj=false;
        index.zxggtxt="";
        index.picnum = 1;
        index.id=0;
        index.exp=0;
        index.level=1;
        index.nicheng = "游客";                    // 用户名，默认为游客
        index.pic=1;
        index.chenghao="萌新画渣";
        index.uid="";
        index.tzbj=false;
        index.loginbj=0;
        index.xiaoxiweidunum=0;
        index.zxggbj=false;
        index.cancomment=0;
        index.guanzhunum=0;
        index.rmxgweight=0;
        index.rmssweight=0;
        index.rmemojiweight=0;
        index.rmwriteweight=0;
        index.zxgxweight=0;
        index.rmjbweight=0;
        index.zxjbweight=0;
        index.qfsweight=0;
        index.zuixinweight=0;
        index.rmtsweight=0;
        // Drawing state in huatu and result is reset, including dropping the bitmaps bm and bm3.
        huatu.picnum=101;
        huatu.totalquyu=10;
        huatu.shitu=false;
        huatu.bm=null;
        huatu.bm3=null;
        huatu.xgsd=100;
        huatu.js=0;
        huatu.ywc=0;
        huatu.chuangxin=100;
        huatu.xiangsi=0;
        huatu.huatuactive=false;
        result.homebj=false;
        result.resultactive=false;
        result.timestart=0;
        set.setactive=false;
        App.price=8;
    }

    /**
     * Looks up the background views and hides them until ui2 chooses an image. It is called in
     * onCreate, before any handler message can arrive.
     */
    public void ui(){
        background1=findViewById(R.id.background1);
        background2=findViewById(R.id.background2);
        bottom=findViewById(R.id.bottomRl);
        backmeasure=findViewById(R.id.backmeasure);


        background1.setVisibility(View.GONE);
        background2.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        backmeasure.setVisibility(View.GONE);

    }
    /**
     * Runs Mythread2's steps on the UI thread: message 8 reveals the backgrounds and message 7
     * opens index.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Sent only when no ad was requested. This path calls tiaozhuan directly and
                // neither checks nor sets havetz.
                case 7:
                    try{
                        if(backmeasure!=null){
                            App.getInstance().heightback=backmeasure.getHeight();
                            App.getInstance().widthback=backmeasure.getWidth();
                            Log.e("entry", "w:"+backmeasure.getWidth()+" h:"+backmeasure.getHeight());
                        }
                    }catch (Throwable t){

                    }
                    App.getInstance().getpixels(entry.this);
                    tiaozhuan();
                    break;

                case 8:
                    ui2();
                    break;

            }
        }
    }
    /**
     * Users without the /tj/ folder get background2 as the image, and the others get one of five
     * images chosen at random. After the views are made visible, the window's decor background is
     * set to null so the views take its place.
     */
    public void ui2(){
        File f=new File(index.getSDPath()+"/tj/");
           if(!f.exists()){
               App.getInstance().newbj=true;
           }else{
               App.getInstance().newbj=false;
           }

        if(App.getInstance().newbj){
            background2.setImageResource(R.drawable.background2);
            background1.setVisibility(View.VISIBLE);
            background2.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            backmeasure.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setBackground(null);
        }else {

            Random random = new Random();
            // nextInt(5) returns 0 to 4, matching the five cases.
            int pick = random.nextInt(5);
            if(!f.exists())
                pick=0;
            switch (pick) {
                case 0:
                    background2.setImageResource(R.drawable.background1);
                    break;
                case 1:
                    background2.setImageResource(R.drawable.background2);
                    break;
                case 2:
                    background2.setImageResource(R.drawable.background3);
                    break;
                case 3:
                    background2.setImageResource(R.drawable.background4);
                    break;
                case 4:
                    background2.setImageResource(R.drawable.background5);
                    break;
            }
            background1.setVisibility(View.VISIBLE);
            background2.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            backmeasure.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setBackground(null);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry);

        // Registered with App here and removed again in onDestroy.
        App.getInstance().addActivity(entry.this);
        this.instance = entry.this ;

        try {
            // When the launcher starts the app while its task already exists, this extra copy
            // closes at once so the screens already running stay on top.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
        } catch (Throwable t) {
        }

        // Start of the 1200 ms minimum display time counted in Mythread2.
        timestart=System.currentTimeMillis();
        yx=false;
        sjjs=0;
        ui();

        try{
            // The channel name from the manifest meta-data maps to index.platform, and names not
            // listed leave it unchanged. Any channel other than "develop" turns index.debugbj off.
            // A null value makes the switch throw, which leaves both unchanged.
            String info = App.getInstance().getApplicationMetadata(entry.this, "UMENG_CHANNEL");
            switch (info) {
                case "meizu":
                    index.platform = 0;
                    break;
                case "vivo":
                    index.platform = 1;
                    break;
                case "xiaomi":
                    index.platform = 2;
                    break;
                case "huawei":
                    index.platform = 3;
                    break;
                case "yingyonghui":
                    index.platform = 4;
                    break;
                case "tencent":
                    index.platform = 5;
                    break;
                case "anzhi":
                    index.platform = 6;
                    break;
                case "lianxiang":
                    index.platform = 7;
                    break;
                case "leshi":
                    index.platform = 8;
                    break;
                case "jifeng":
                    index.platform = 9;
                    break;
                case "baidu":
                    index.platform = 10;
                    break;
                case "ali":
                    index.platform = 11;
                    break;
                case "360":
                    index.platform = 12;
                    break;
                case "sansung":
                    index.platform = 14;
                    break;
                case "mumayi":
                    index.platform = 16;
                    break;
                case "jinli":
                    index.platform = 17;
                    break;
                case "sougou":
                    index.platform = 18;
                    break;
                case "liantong":
                    index.platform = 19;
                    break;
                case "oppo":
                    index.platform = 21;
                    break;
                case "play":
                    index.platform = 22;
                    break;
            }
            if(!info.equals("develop"))
                index.debugbj=false;
        }catch (Throwable t){

        }
        // Started before the ad request, so settings and the color table load alongside it.
        Mythread2 mythread2 = new Mythread2();
        mythread2.start();   //启动线程

        File f=new File(index.getSDPath()+"/tj/");
        // openadshow is read from App as it is now; getopenjson in Mythread2 sets it later, so the
        // fetched value may arrive after this check. Users without /tj/ never get the splash ad.
        if (App.getInstance().openadshow&&f.exists()){
            adflag=true;

            try{
                mSplashContainer = findViewById(R.id.splash_container);
                mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                getExtraInfo();
                loadSplashAd();
            }catch (Throwable t){
            }
        }else{
            adflag=false;
        }

    }

    /**
     * Lets the starting intent override the ad slot code and choose a template ad; without an
     * intent the defaults stay.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot

        AdSlot adSlot =null;
        // Template ads also need the expected view size in dp, taken from the screen width and
        // UIUtils.getHeight.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            float expressViewWidth = UIUtils.getScreenWidthDp(entry.this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A failed load shows the error text as a toast and moves on through goToMainActivity.
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                showToast(message);
                goToMainActivity();
            }

            // No ad arrived within AD_TIME_OUT, so move on to index.
            @MainThread
            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is added only while the activity is not finishing; otherwise
                // navigation happens at once, but the listeners below are still attached.
                if (view != null && mSplashContainer != null && !entry.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    // Skipping and the end of the ad's countdown both lead to index, and havetz
                    // keeps a second call from opening it twice.
                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Attached only for interaction type 4. hasShow limits the "下载中" toast to the
                    // first progress callback of this ad.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    private void showToast(String msg) {
        TToast.show(entry.this,msg);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so getinstance() no longer returns this destroyed activity.
        App.getInstance().removeActivity(entry.this);
        this.instance = null ;
        super.onDestroy();
    }

    public void background(View view) {
    }

    /**
     * Background startup sequence whose order matters. staticinit resets the flags before
     * getopenjson sets them, yx turns true only after the color table is filled, and the
     * navigation message waits for both the 1200 ms minimum and the 3000 ms background display.
     */
    class Mythread2 extends Thread {  // 请求的线程
        @Override
        public void run() {
            App.getInstance().delay(200);
            staticinit();

            getopenjson();
            // Set whether or not getopenjson succeeded.
            getipdown = true;

            // The category list is fetched on its own thread so this one carries on with the color
            // table; its true or false result is ignored.
            new Thread(() -> {
                httpget httpGet2 = new httpget(0, 2010);
                httpGet2.start();
            }).start();

            // 预计算每种颜色的9级色阶
            for (int i = 0; i < 56; i++) {
                // Each of the 56 base colors gets nine shades in yanseint as opaque ARGB ints;
                // -16777216 is 0xFF000000, the full alpha byte.
                int r = App.getInstance().yanse[i][0];
                int g = App.getInstance().yanse[i][1];
                int b = App.getInstance().yanse[i][2];
                for (int j = 0; j < 9; j++) {
                    if (i == 34) {//灰度表
                        // Entry 34 is a gray ramp: cv = j*250/8 gives 0, 31, 62, 93, 125, 156,
                        // 187, 218 and 250.
                        int cv = j * 250 / 8;
                        App.getInstance().yanseint[i][j] = -16777216 + (cv << 16) + (cv << 8) + cv;
                    } else if (i >= 28 && i <= 30) {
                        // Entries 28 to 30 take their nine shades directly from yanse2 rows 0 to
                        // 2.
                        int gg = App.getInstance().yanse2[i - 28][j][0];
                        int cc = App.getInstance().yanse2[i - 28][j][1];
                        int qq = App.getInstance().yanse2[i - 28][j][2];
                        App.getInstance().yanseint[i][j] = -16777216 + (gg << 16) + (cc << 8) + qq;
                    } else if (j <= 4) {
                        // Shades 0 to 4 darken the base color to (j+1)/5 of each channel, so r =
                        // 200 gives 40, 80, 120, 160 and 200.
                        int gg = (r * (j + 1)) / 5 == 255 ? 255 : (r * (j + 1)) / 5;
                        int cc = g * (j + 1) / 5 == 255 ? 255 : (g * (j + 1)) / 5;
                        int qq = (b * (j + 1)) / 5 == 255 ? 255 : (b * (j + 1)) / 5;
                        App.getInstance().yanseint[i][j] = -16777216 + (gg << 16) + (cc << 8) + qq;

                    } else if (j <= 6) {
                        // Shades 5 and 6 scale every channel by bl, first halfway and then fully
                        // toward the factor that brings the largest channel to 255. With max 200,
                        // bl is 1.1375 and then 1.275, so 200 becomes 227 and then about 255,
                        // since the cast truncates.
                        int max = g > r ? (b > g ? b : g) : (b > r ? b : r);
                        float bl = (j - 4) * (255.0F / max - 1.0F) * 0.5F + 1.0F;
                        int gg = (int) (r * bl);
                        int cc = (int) (g * bl);
                        int qq = (int) (b * bl);
                        App.getInstance().yanseint[i][j] = -16777216 + (gg << 16) + (cc << 8) + qq;

                    } else if (j <= 8) {
                        // Shades 7 and 8 first bring the largest channel to 255, then move each
                        // channel a third and then two thirds of the way to 255; a channel at 0
                        // becomes 85 and then 170.
                        int max = g > r ? (b > g ? b : g) : (b > r ? b : r);
                        float bl = 255.0F / max;
                        int gg = (int) (r * bl);
                        int cc = (int) (g * bl);
                        int qq = (int) (b * bl);
                        gg = gg + (255 - gg) * (j - 6) / 3 == 255 ? 255 : gg + (255 - gg) * (j - 6) / 3;
                        cc = cc + (255 - cc) * (j - 6) / 3 == 255 ? 255 : cc + (255 - cc) * (j - 6) / 3;
                        qq = qq + (255 - qq) * (j - 6) / 3 == 255 ? 255 : qq + (255 - qq) * (j - 6) / 3;
                        App.getInstance().yanseint[i][j] = -16777216 + (gg << 16) + (cc << 8) + qq;
                    }
                }
            }


            // Signals that the work on this thread, including the color table, is complete.
            yx=true;

            // Keeps the launch screen up for at least 1200 ms after onCreate before the
            // backgrounds appear.
            while(System.currentTimeMillis()-timestart<1200) {
                App.getInstance().delay(50);
            }

            // Message 8 makes the handler run ui2 on the UI thread.
            Message message = new Message();
            message.what = 8;
            myHandler.sendMessage(message);

            // Restarts the clock so the backgrounds stay up for 3000 ms.
            timestart = System.currentTimeMillis();

            while (System.currentTimeMillis() - timestart < 3000) {
                App.getInstance().delay(50);
            }
            // When an ad was requested, the ad callbacks navigate instead.
            if (adflag == false) {
                Message message2 = new Message();
                message2.what = 7;
                myHandler.sendMessage(message2);
            }
        }
    }

    /**
     * Random value from 0 to 99, set in staticinit.
     */
    public static int rand;

    // HTTP GET 请求
    class httpget {

        /**
         * Optional extra values stored by the constructor overloads; start() reads only kind.
         */
        String beiyongstr="",beiyongstr2="",beiyongstr3="";
        int beiyong,beiyong2,beiyong3,beiyong4;
        Bitmap beiyongbm;
        int picnum=0;
        int kind=0;
        /**
         * Set only by the longest constructor.
         */
        int relinkcout=0;

        public httpget(){

        }
        public httpget(int number, int kind){
            picnum=number;
            this.kind=kind;
        }
        public httpget(int number, int kind,int beiyong) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2,int beiyong3){
            picnum=number;
            this.kind=kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
        }
        public httpget(int number, int kind, Bitmap beiyongbm) {
            picnum = number;
            this.kind = kind;
            this.beiyongbm = beiyongbm;

        }
        public httpget(int number, int kind,String beiyongstr) {
            picnum = number;
            this.kind = kind;
            this.beiyongstr=beiyongstr;
        }
        public httpget(int number, int kind,String beiyongstr,String beiyongstr2) {
            picnum = number;
            this.kind = kind;
            this.beiyongstr=beiyongstr;
            this.beiyongstr2=beiyongstr2;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2,String beiyongstr) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyongstr=beiyongstr;
        }
        public httpget(int number, int kind,int beiyong,String beiyongstr) {
            picnum = number;
            this.kind = kind;
            this.beiyongstr=beiyongstr;
            this.beiyong=beiyong;
        }
        public httpget(int number, int kind,int beiyong,String beiyongstr,String beiyongstr2) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyongstr=beiyongstr;
            this.beiyongstr2=beiyongstr2;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2,int beiyong3,String beiyongstr) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
            this.beiyongstr=beiyongstr;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2,int beiyong3,int beiyong4,String beiyongstr,String beiyongstr2,String beiyongstr3,Bitmap beiyongbm,int relinkcout) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
            this.beiyong4=beiyong4;
            this.beiyongstr=beiyongstr;
            this.beiyongstr2=beiyongstr2;
            this.beiyongstr3=beiyongstr3;
            this.beiyongbm=beiyongbm;
            this.relinkcout=relinkcout;
        }
        public httpget(int number, int kind,int beiyong,int beiyong2,int beiyong3,int beiyong4) {
            picnum = number;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
            this.beiyong4=beiyong4;
        }

        /**
         * Performs the request chosen by kind. Only 2010 has a request here, so other kinds return
         * true without doing anything. Any exception makes it return false.
         */
        public boolean start() {
            try {
                if (kind == 2010) {

                    // Uses Constants.domain, which getopenjson sets when its response has a host,
                    // on port 51701.
                    URL url = new URL("http://" + Constants.domain + ":51701/list/tusegao/categorylist");
                    //使用IO流获取网页数据
                    HttpURLConnection httpconn = (HttpURLConnection) url
                            .openConnection();
                    httpconn.setConnectTimeout(5000);
                    httpconn.setReadTimeout(5000);
                    httpconn.setRequestMethod("GET");

                    DataInputStream in = new DataInputStream(httpconn.getInputStream());
                    byte[] info = App.getInstance().getByInputStream(in);
                    JSONObject jsonObject = new JSONObject(new String(info, "UTF-8"));

                    // Reads arrays under the keys "1" up to bhlist.length. getJSONArray runs
                    // before the skip check, so even entries 27, 28, 61 and 67 must exist, or the
                    // parse stops and returns false.
                    for (int k = 0; k < App.getInstance().bhlist.length; k++) {
                        JSONArray arr = jsonObject.getJSONArray((k + 1) + "");
                        int count = arr.length();
                        // These four slots of bhlist1 keep whatever they held before.
                        if (k == 27 || k == 28 || k == 61 || k == 67)
                            continue;
                        // Each list gets 10 trailing zeros; for example, 5 ids give an array of 15
                        // with entries 5 to 14 set to 0.
                        App.getInstance().bhlist1[k] = new int[count + 10];
                        // Elements must arrive as JSON integers. Any other type throws
                        // ClassCastException and start returns false, with the slots filled so far
                        // already replaced.
                        for (int i = 0; i < count; i++)
                            App.getInstance().bhlist1[k][i] = (Integer) arr.get(i);
                        for (int i = count; i < count + 10; i++)
                            App.getInstance().bhlist1[k][i] = 0;
                    }
                    in.close();
                    httpconn.disconnect();
                }

            } catch (Throwable t) {
                return false;
            }
            return true;
        }


    }
}

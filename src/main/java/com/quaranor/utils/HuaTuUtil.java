/*
 * Opens a picture by its number. tjjbpic filters out repeated taps and stores the number.
 * jiesuodone asks App whether the picture is ready, then either opens it or starts background
 * downloads. tzhuatu launches huatu, or a dialog for choosing a mode. The inner httpget class
 * fetches one resource per kind code into getSDPath()/zuixinpic/<picnum>. Worker threads post
 * message 232 to myHandler, which reruns jiesuodone with dianji false, so a second failure shows
 * an error and does not start more downloads.
 */
package com.quaranor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quaranor.App;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.Relax;
import com.quaranor.huatu;
import com.quaranor.index;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class HuaTuUtil {
    /**
     * Used to read assets, start activities, show dialogs and log analytics events.
     */
    private Context context;
    /**
     * Time in milliseconds of the last tjjbpic call that got through the 300 ms filter.
     */
    public long timepicclick = 0;
    public boolean tzbj = false;
    /**
     * The download threads read this field each time they use it, not a copy taken when they
     * start.
     */
    public int picnum = 1;
    /**
     * The current loading dialog. It is dismissed before a new one is shown or an activity is
     * started.
     */
    public ProgressDialog dialog = null;
    public int category = 1;
    /**
     * Set to 1 when a download starts and back to 0 only when that download succeeds.
     */
    public int downxiangaobj = 0;
    public long downxiangaotimestart;
    public HuaTuUtil(Context c) {
        this.context = c;
    }
    /**
     * Taps less than 300 ms after the last accepted one are dropped. Example: accepted at t=1000,
     * a tap at t=1200 is ignored (200 < 300), and a tap at t=1350 is accepted (350). Only accepted
     * taps update timepicclick. Passing dianji as true lets a missing picture start downloads.
     */
    public void tjjbpic(int picnum) {
        if (System.currentTimeMillis() - timepicclick < 300) {
            return;
        }
        timepicclick = System.currentTimeMillis();
        huatu.shitu = false;
        tzbj = false;
        this.picnum = picnum;
        // The number is stored both here and in index.picnum before jiesuodone runs.
        index.picnum = picnum;
        jiesuodone(true);
    }

    public void jiesuodone(boolean dianji) {
        // Under App's newbj flag, picture 19145 is seeded from bundled assets. Each file is
        // written only when it is missing, so existing files are never overwritten.
        if (App.getInstance().newbj == true && picnum == 19145) {
            // Creating total/20 also creates zuixinpic/19145, the same directory the asset copies
            // write into, since picnum is 19145 here.
            File file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/total/" + 20);
            file.mkdirs();
            File file2 = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/lunkuodata");
            File file3 = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/fengedata");
            File file4 = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/shilidata");
            if (!file2.exists()) {
                try {
                    // If this asset fails, only this file is skipped. The remaining assets and
                    // text files are still tried.
                    InputStream is = context.getResources().getAssets().open("lunkuodata.png");
                    String target = index.getSDPath() + "//zuixinpic/" + 19145;
                    File dir = new File(target);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(target + "/lunkuodata");
                    byte[] buffer = new byte[512];
                    int count = 0;
                    // read returns -1 at end of stream, so the loop stops once nothing more is
                    // read. It copies 512 bytes at a time.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } catch (Throwable t) {
                }
            }
            if (!file4.exists()) {
                try {
                    InputStream is = context.getResources().getAssets().open("shilidata.jpg");
                    String target = index.getSDPath() + "//zuixinpic/" + 19145;
                    File dir = new File(target);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(target + "/shilidata");
                    byte[] buffer = new byte[512];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } catch (Throwable t) {
                }
            }
            if (!file3.exists()) {
                try {
                    InputStream is = context.getResources().getAssets().open("fengedata.png");
                    String target = index.getSDPath() + "//zuixinpic/" + 19145;
                    File dir = new File(target);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(target + "/fengedata");
                    byte[] buffer = new byte[512];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } catch (Throwable t) {
                }
            }
            file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/na");
            if (!file.exists()) {
                try {
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/na"), "UTF-8"));
                    bw.write("示例画师"); //name
                    bw.write("\r\n");
                    bw.write("680DDA66618FA3AA0FFE7401F0938117"); //uid
                    bw.write("\r\n");
                    bw.write("");
                    bw.write("\r\n");
                    bw.write("none");
                    bw.write("\r\n");
                    bw.write("\r\n");
                    bw.close();
                } catch (Throwable t) {
                }
            }
            // Placeholder title file in the same line order that kind 2001 writes: title,
            // categoryname, keywords, url and urltitle. Here url and urltitle are empty.
            file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/title");
            if (!file.exists()) {
                try {
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/title"), "UTF-8"));
                    bw.write("欢迎来到漫芽糖~~"); //title
                    bw.write("\r\n");
                    bw.write("清新"); //categoryname
                    bw.write("\r\n");
                    bw.write("唯美，少女，清新");   //keywords
                    bw.write("\r\n");
                    bw.write("");  //url
                    bw.write("\r\n");
                    bw.write("");   //urltitle
                    bw.write("\r\n");
                    bw.close();
                } catch (Throwable t) {
                }
            }
        }
        // The picture is treated as available here. A page-view request (kind 2009) is sent in the
        // background and its result is ignored. The picture then opens right away.
        if (App.getInstance().checkpicnum(picnum) == true) {
            // This condition reduces to !newbj || !judgepicnum(picnum).
            if ((!App.getInstance().newbj || (App.getInstance().newbj && !App.getInstance().judgepicnum(picnum)))) {
                new Thread(() -> {
                    httpget httpX = new httpget(picnum, 2009);
                    // 开始请求
                    httpX.start();
                }).start();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // dialogshow receives the old dialog and returns the one stored here. tzhuatu
            // dismisses it again straight away.
            dialog = App.getInstance().dialogshow(context, dialog, "Loading（￣▽￣）>");
            tzhuatu();
        } else {
            // dianji is true for a user tap and false when the handler reruns this after a
            // download attempt.
            if (dianji == true) {
                // Numbers 100 or below show an error and return before any download starts or
                // dialog appears.
                if (picnum > 100) {
                    downxiangaotimestart = System.currentTimeMillis();
                    downxiangaobj = 1;
                    // App's checks pick one of three plans: fengedata only (2005); shilidata and
                    // fengedata (2006, 2005); or those two plus lunkuodata (2002). In every plan,
                    // metadata (2001) is fetched when checkpicnum4 is false. That fetch does not
                    // affect success.
                    if (App.getInstance().checkpicnum3(picnum) == true) {
                        new Thread(() -> {
                            boolean b2005 = false;
                            // start() blocks, so the requests in each thread run one after
                            // another.
                            httpget httpX = new httpget(picnum, 2005);
                            // 开始请求
                            b2005 = httpX.start();
                            if (App.getInstance().checkpicnum4(picnum) == false) {
                                httpget httpd2 = new httpget(picnum, 2001);
                                // 开始请求
                                httpd2.start();
                            }
                            // Success and failure both post 232. Only success logs the event and
                            // clears downxiangaobj.
                            if (b2005 == true) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("number", picnum + "");
                                MobclickAgent.onEvent(context, "downxiangao", map);   //添加到日志中
                                downxiangaobj = 0;
                                // A new Message with what set to 232 has the same effect as
                                // sendEmptyMessage(232).
                                Message msg = new Message();
                                msg.what = 232;
                                myHandler.sendMessage(msg);
                            } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”
                        }).start();
                    } else {
                        if (App.getInstance().checkpicnum2(picnum) == true) {
                            new Thread(() -> {
                                boolean b2006 = false;
                                httpget httpX = new httpget(picnum, 2006);
                                // 开始请求
                                b2006 = httpX.start();
                                boolean b2005 = false;

                                httpX = new httpget(picnum, 2005);
                                // 开始请求
                                b2005 = httpX.start();
                                if (App.getInstance().checkpicnum4(picnum) == false) {
                                    httpget httpd2 = new httpget(picnum, 2001);
                                    // 开始请求
                                    httpd2.start();
                                }
                                // Every file must succeed. If 2006 returns true but 2005 returns
                                // false, the failure branch runs.
                                if (b2006 == true && b2005 == true) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("number", picnum + "");
                                    MobclickAgent.onEvent(context, "downxiangao", map);   //添加到日志中
                                    downxiangaobj = 0;
                                    Message msg = new Message();
                                    msg.what = 232;
                                    myHandler.sendMessage(msg);
                                } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”

                            }).start();
                        } else {
                            new Thread(() -> {
                                boolean b2006 = false;
                                httpget httpX = new httpget(picnum, 2006);
                                // 开始请求
                                b2006 = httpX.start();
                                boolean b2005 = false;

                                httpX = new httpget(picnum, 2005);
                                // 开始请求
                                b2005 = httpX.start();

                                boolean b2002 = false;
                                // Only this plan also downloads lunkuodata.
                                httpX = new httpget(picnum, 2002);
                                // 开始请求
                                b2002 = httpX.start();
                                if (App.getInstance().checkpicnum4(picnum) == false) {
                                    httpget httpd2 = new httpget(picnum, 2001);
                                    // 开始请求
                                    httpd2.start();
                                }
                                // All three file downloads must return true before the event is
                                // logged and downxiangaobj is cleared.
                                if (b2006 == true && b2005 == true && b2002 == true) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("number", picnum + "");
                                    MobclickAgent.onEvent(context, "downxiangao", map);   //添加到日志中
                                    downxiangaobj = 0;
                                    Message msg = new Message();
                                    msg.what = 232;
                                    myHandler.sendMessage(msg);
                                } else myHandler.sendEmptyMessage(232); // 下载失败：再查一次，报“加载失败”
                            }).start();
                        }
                    }
                } else {
                    App.getInstance().inform(context, "加载出错！");
                    return;
                }
                // This dialog is shown after the thread starts. It is dismissed when the handler's
                // rerun reaches tzhuatu or the failure branch below.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = App.getInstance().dialogshow(context, dialog, "正在获取~~<（￣▽￣）>");
            } else {
                // This branch is reached after a download attempt when the picture is still not
                // available. It shows the failure message.
                if (dialog != null) dialog.dismiss();
                App.getInstance().inform(context, "加载失败！");
            }
        }
    }

    /**
     * If App.firstopen is true, huatu opens directly. Otherwise the user picks a mode first. The
     * loading dialog is dismissed in both cases.
     */
    public void tzhuatu() {
        if (App.firstopen == true) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent;
            intent = new Intent(context, huatu.class);
            context.startActivity(intent);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog();
        }
    }
    /**
     * Item one opens huatu, item two opens Relax, and item three closes the choice with nothing
     * else done.
     */
    private void dialog() {
        DialogUtil dialogUtil = new DialogUtil(context);
        dialogUtil.selectDialog(R.string.select, new int[]{R.string.free_mode, R.string.relax_mode, R.string.cancel});
        dialogUtil.setOnSelectItemClickListener(new DialogUtil.OnSelectItemClickListener() {
            @Override
            public void onItemOneSelectClick() {
                Intent intent = new Intent(context, huatu.class);
                context.startActivity(intent);
            }
            @Override
            public void onItemTwoSelectClick() {
                Intent intent = new Intent(context, Relax.class);
                context.startActivity(intent);
            }
            @Override
            public void onItemThreeSelectClick() {

            }
        });

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object.
     * handleMessage runs on that thread, and creating the object on a thread without a Looper
     * throws.
     */
    public Handler myHandler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 232: {
                    // Resets the same flags that tjjbpic resets, then reruns with dianji false so
                    // a failed download is not retried.
                    huatu.shitu = false;
                    tzbj = false;
                    jiesuodone(false);
                }
                break;
            }
        }
    };

    /**
     * Each instance makes one GET request. kind picks the URL and decides what happens to the
     * response body.
     */
    class httpget {
        int picnum = 0;
        int kind = 0;
        int beiyong = 0;

        public httpget(int picnum, int kind) {
            super();

            this.picnum = picnum;
            this.kind = kind;
        }

        /**
         * Returns true only if the whole request and its processing finish without any Throwable.
         * A timeout, an HTTP error status raised by getInputStream, a missing JSON key or a write
         * failure all return false.
         */
        public boolean start() {
            boolean result = false;
            try {
                URL url = null;
                // 2005, 2006 and 2002 fetch fengedata, shilidata and lunkuodata from domaincdn.
                // 2009 (page view) and 2001 (metadata) use domain on port 51701. Any other kind
                // goes to that port's root with kind as a query parameter.
                if (kind == 2005)
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/fengedata?picnum=" + picnum);
                else if (kind == 2006)
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/shilidata?picnum=" + picnum);
                else if (kind == 2009)
                    url = new URL("http://" + Constants.domain + ":51701/update/tusegao/pageview?picnum=" + picnum);

                else if (kind == 2001)
                    url = new URL("http://" + Constants.domain + ":51701/data/tusegao?picnum=" + picnum);
                else if (kind == 2002)
                    url = new URL("http://" + Constants.domaincdn + "/pic/tusegao/lunkuodata?picnum=" + picnum);
                else
                    url = new URL("http://" + Constants.domain + ":51701/?kind=" + this.kind + "&picnum=" + picnum);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置连接超时为5秒
                conn.setConnectTimeout(5000);
                //设置读取超时为5秒
                conn.setReadTimeout(5000);
                //设置请求类型为Get类型
                conn.setRequestMethod("GET");
                DataInputStream in = new DataInputStream(conn.getInputStream());
                // Kinds 2006, 2005 and 2002 stream the body into a file with the same name,
                // replacing the old file. Kind 2009 and other kinds open the stream and close it
                // without reading the body.
                if (kind == 2006) {
                    byte[] b = new byte[4096];
                    int len = 0;
                    // The picture directory is created first so the FileOutputStream below can
                    // open the file.
                    File filet = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/");
                    filet.mkdirs();
                    FileOutputStream fos = new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/shilidata");
                    while ((len = in.read(b)) != -1) {
                        fos.write(b, 0, len);
                        fos.flush();
                    }
                    fos.close();
                } else if (kind == 2005) {
                    byte[] b = new byte[4096];
                    int len = 0;
                    File filet = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/");
                    filet.mkdirs();
                    FileOutputStream fos = new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/fengedata");
                    while ((len = in.read(b)) != -1) {
                        fos.write(b, 0, len);
                        fos.flush();
                    }
                    fos.close();
                } else if (kind == 2002) {
                    byte[] b = new byte[4096];
                    int len = 0;
                    File filet = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/");
                    filet.mkdirs();
                    FileOutputStream fos = new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/lunkuodata");
                    while ((len = in.read(b)) != -1) {
                        fos.write(b, 0, len);
                        fos.flush();
                    }
                    fos.close();
                } else if (kind == 2001) {
                    // The whole body is parsed as UTF-8 JSON. Every getString or getInt call runs
                    // before any file is touched, so a missing key returns false and leaves the
                    // existing na and title files unchanged.
                    byte[] bx = App.getInstance().getByInputStream(in);
                    String ret = new String(bx, "UTF-8");
                    JSONObject jsonObject = new JSONObject(ret);
                    String title = jsonObject.getString("title");
                    String name = jsonObject.getString("name");
                    String categoryname = jsonObject.getString("categoryname");
                    String uid = jsonObject.getString("uid");
                    String keywords = jsonObject.getString("keywords");
                    String date = jsonObject.getString("date");
                    String copyright = jsonObject.getString("copyright");
                    int category = jsonObject.getInt("category");
                    int section = jsonObject.getInt("section");
                    int valid = jsonObject.getInt("valid");
                    int dz = jsonObject.getInt("dz");
                    int comment = jsonObject.getInt("comment");
                    int look = jsonObject.getInt("look");
                    int width = jsonObject.getInt("width");
                    int height = jsonObject.getInt("height");
                    String url2 = jsonObject.getString("url");
                    String urltitle = jsonObject.getString("urltitle");
                    File file = null;
                    file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/");
                    file.mkdirs();
                    // Creates total/<section>. For example, section 20 gives total/20, the same
                    // directory seeded for picture 19145.
                    file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/total/" + section);
                    file.mkdirs();
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/na"), "UTF-8"));
                    bw.write(name); //name
                    bw.write("\r\n");
                    bw.write(uid); //uid
                    bw.write("\r\n");
                    bw.write(copyright);//copyright
                    bw.write("\r\n");
                    // The fourth line is present only when valid > 0.
                    if (valid > 0) {
                        bw.write("valid");
                        bw.write("\r\n");
                    }
                    bw.close();
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/title"), "UTF-8"));
                    bw.write(title); //title
                    bw.write("\r\n");
                    bw.write(categoryname); //categoryname
                    bw.write("\r\n");
                    bw.write(keywords);   //keywords
                    bw.write("\r\n");
                    bw.write(url2);  //url
                    bw.write("\r\n");
                    bw.write(urltitle);   //urltitle
                    bw.write("\r\n");
                    bw.close();
                    // A url file is kept only when url contains "http". Otherwise any old url file
                    // is deleted.
                    if (url2.contains("http")) {
                        bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/url"), "UTF-8"));
                        bw.write(url2); //url
                        bw.write("\r\n");
                        bw.write(urltitle);   //urltitle
                        bw.write("\r\n");
                        bw.close();
                    } else {
                        App.getInstance().deleteDir(new File(index.getSDPath() + "//zuixinpic/" + picnum + "/url"));
                    }
                    // This event is logged with index.getinstance() as its context, not with the
                    // outer context.
                    MobclickAgent.onEvent(index.getinstance(), "gettuijianxiangao");
                }
                in.close();
                conn.disconnect();
                // result is set only after the stream is closed and the connection is released.
                result = true;
            } catch (Throwable t2) {
            }
            return result;
        }
    }
}

/*
 * Runs a paint-by-number screen. onCreate reads three images for the chosen picture at the line
 * art's size: the line art, a partition map whose pixel colors encode region numbers, and the
 * finished colors. It also builds a striped blank canvas in bm. A short tap in TouchListener
 * converts screen coordinates to bitmap pixels and calls tuse, which marks the region in
 * finishquyu, copies that region's finished colors into bm and starts the fade, star and sound
 * effects. jindutiaogengxin then refreshes the count and the progress bar. Drags and pinches move
 * one Matrix shared by three stacked ImageViews, and py_x, py_y, scale1 and lscale stay in step
 * with it so later taps still map to the right pixel.
 */
package com.quaranor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quaranor.func.TTAdManagerHolder;
import com.quaranor.tool.TToast;
import com.quaranor.utils.MyAlertDialog;
import com.leto.game.ad.toutiao.dialog.DislikeDialog;
import com.plattysoft.leonids.ParticleSystem;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

@SuppressLint("ResourceType")
public class Relax extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate. Its maximum is set to totalquyu and its progress
     * follows ywc through jindutiaogengxin.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private MyAlertDialog myDialog;
    private ImageView imageview, imageview2, imageview3;
    private Context mContext;
    /**
     * bm, bm3, picnum, totalquyu and ywc are static, so any class in the package can read them and
     * they outlive this instance. onDestroy recycles bm and bm3 and sets them to null, and
     * onResume and the touch handler treat a null bm as a reason to close the page.
     */
    public static Bitmap bm;//整体
    public static Bitmap bm3;//线稿
    /**
     * Snapshot of bm taken just before a fill and shown in imageview2 while it fades out. It is
     * null in low-end mode or when the copy fails, and in both cases the fade is skipped.
     */
    public Bitmap bm2;//涂色前的背景
    public TextView finish;
    public SoundPool soundPool;//音效
    public ImageButton jiaocheng, unfinish;
    public ImageButton music;
    public ImageButton find, star, numplus;
    /**
     * Set in onCreate from the line art's alpha: false when at least half the pixels are more than
     * half opaque, and the line art is then turned into an alpha mask.
     */
    public static boolean supportcolor;//判断打开的是彩色涂色还是黑白-彩色还原
    public static boolean relaxactive;
    private TTAdNative mTTAdNative;
    public ImageButton submit;
    public int width;
    public int height;
    public int imgheight;
    /**
     * Copied from index.picnum in onCreate and used to build the data paths. A value below 101 is
     * handled like a missing bitmap: a toast is shown and the page closes.
     */
    public static int picnum = 101;
    /**
     * Reset to 10 on each open, then replaced by the number in the name of the picture's total
     * entry if one exists. The picture counts as complete once ywc >= totalquyu.
     */
    public static int totalquyu = 10;//总区域数 总共几种颜色
    public static int ywc = 0;//已完成区域数目
    public int ywcold = -1;//原有已完成数目
    public boolean finishnotice = false;
    /**
     * Indexed by the region id b*100 + g*10 + r decoded from a partition color. A channel of 255
     * gives (255-25)/20 = 11 per digit, so ids can reach 1221, and every reader checks the id
     * against the array length before using it.
     */
    public boolean[] finishquyu = new boolean[1000];
    /**
     * Taps do not color while this is 2 or 3. unfinish switches it between 1 and 3.
     */
    public int imagebj = 1;//1为涂色稿，3为显示完成区域
    public int yindaojs = 0;//引导多少次后消失
    /**
     * Partition map pixels in row-major order at bm's width. Pixels with exactly equal values are
     * filled together by tuse.
     */
    public int[] fengedata = null;//边颜色与颜色值的对应表
    /**
     * Finished-image pixels, same layout as fengedata. tuse copies them into bm, and a tap reads
     * its particle color from here.
     */
    public int[] shilidata = null;//整体图像数据
    public ProgressDialog dialog = null;
    /**
     * volatile because MyThread2 reads it in its polling loop on another thread. onDestroy clears
     * it, which ends that loop.
     */
    public volatile boolean yx = true;
    /**
     * Fit scale saved by matrixset. A bitmap point maps to the screen as x*scale1*lscale + py_x,
     * and the same for y with py_y; both tap decoding and the star start position rely on this.
     */
    public float scale1;
    public float pwidth;
    public float pheight;
    public float py_x, py_y;//当前位置x、y坐标
    public float py_x1, py_y1;//当前原始位置坐标-再用一次即可复位原位置
    /**
     * Fit scale from matrixset, multiplied by lscale whenever the matrix is rebuilt. lscale is the
     * user's zoom on top of the fit: 1 means fitted, and gestures that leave it below 1 are reset.
     */
    public float scale = 0.2f;//缩放比例
    public float lscale = 1.0f;//长度缩小比例
    public int ckb = 1;//1表示宽放大适中，2是高适中
    public Matrix matrixstart = new Matrix();//初始的matrix
    public boolean dipei = false;//是否低配
    public boolean finishbj = false;//是否退出页面
    /**
     * Counts tuse calls that took more than 1500 ms. Three such calls trigger the one-time lag
     * notice.
     */
    public int kadunjs = 0;//卡顿情况判断
    /**
     * True while a fade is running. tuse does not start a second fade while it is set, MyThread8
     * stops once it is false, and handler message 69 clears it when alpha drops below 0.05.
     */
    public boolean jianbian = false;//判断是否开始渐变-渐变后释放资源
    public boolean yinxiao = true;//音效是否开启
    public int soundfinish = 0, soundfinishall = 0, soundfinishfenqu = 0;//完成音效
    /**
     * Counts star animations in flight so the single star view is hidden only after the last one
     * ends.
     */
    public int starjs = 0;//飞行中的星星数量
    public String dir0;

    //使用Handler线程的更新ui方法
    public Handler myHandler = new Handler() {
        // Built with the no-argument Handler constructor while the activity is created, so
        // messages run on the main thread. This lets worker threads change views here: 69 comes
        // from MyThread8, 404 from MyThread2 and 785 from MyThread.
        public void handleMessage(Message msg) {
            if (msg.what == 747) {
                App.getInstance().inform_toast(Relax.this, "系统出错，跳转失败");
            } else if (msg.what == 69) {//渐变
                // MyThread8 sends arg1 values of 90, 80 ... 0, so alpha steps from 0.9 to 0. At 0
                // the layer is hidden and jianbian is cleared, which lets the next tap start a new
                // fade.
                float alpha = msg.arg1 / 100.0f;
                if (alpha < 0.0f) {
                    alpha = 0;
                } else if (alpha > 1.0f) {
                    alpha = 1.0f;
                }

                if (imageview2.getVisibility() == View.VISIBLE) {
                    imageview2.setAlpha(alpha);
                }
                if (alpha < 0.05f) {
                    jianbian = false;
                    imageview2.setVisibility(View.INVISIBLE);
                }
            } else if (msg.what == 404) {
                //结束本页面
                finish();
                // 404 is sent by MyThread2 about 2 seconds after finishbj is set, so every failure
                // path that sets that flag closes the page this way, using the same transition as
                // exit.
                overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
            } else if (msg.what == 611) {
                App.getInstance().inform_toast(Relax.this, "跳转失败！");
            } else if (msg.what == 785) {
                myDialogShow("", "发送失败!");
            }
        }
    };
    /**
     * Set when a full-screen ad loads and shown immediately from the same callback.
     */
    private TTFullScreenVideoAd mttFullVideoAd = null;
    /**
     * Makes the "downloading" toast show once per active download. onIdle resets it.
     */
    private boolean mHasShowDownload = false;


    /**
     * App.activityjs goes up here and down in onPause, so it tracks visible activities.
     */
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        App.activityjs++;
        // If the canvas has been released or picnum is invalid, finishbj is set and the MyThread2
        // loop closes the page shortly after.
        if (bm == null || picnum < 101) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Guard that keeps the shared counter from going below zero when pause and resume calls do
        // not pair up.
        if (App.activityjs > 0) {
            App.activityjs--;
        }
    }

    public void back(View view) {
        exit();
    }

    /**
     * Shared exit path for the back button view and the hardware back key. It finishes with the
     * zoom-out transition.
     */
    public void exit() {
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the DOWN action of the back key is consumed. Every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Toggles between the coloring view (imagebj 1) and the status map (imagebj 3).
     */
    public void unfinish(View view) {
        if (this.imagebj == 1) {
            wcquyu();
        } else {
            tusegao();
        }
    }

    /**
     * Puts the current canvas back with the line-art layer on top and the fade layer hidden, so
     * coloring can continue.
     */
    public void tusegao() {
        this.imagebj = 1;
        this.imageview.setImageBitmap(bm);
        this.imageview.setVisibility(View.VISIBLE);
        this.imageview3.setVisibility(View.VISIBLE);
        this.imageview2.setVisibility(View.INVISIBLE);
        this.unfinish.setImageResource(R.drawable.unfinishg);
    }

    /**
     * Draws a two-color status map from the partition data. Each pixel whose decoded region is
     * marked in finishquyu gets the done color and every other pixel gets the not-done color. It
     * is shown in imageview with the line art hidden, and bm is not changed.
     */
    public void wcquyu() {
        this.imagebj = 3;
        int[] shiliarray = new int[bm.getWidth() * bm.getHeight()];
        int r, g, b;//绘制区域号码
        int fenqu;//区域号
        int wcyanse = 0xfffff899;//完成颜色
        int wfinishyanse = 0xff88abda;//未完成颜色
        for (int i = 0; i < bm.getHeight(); i++) {
            for (int j = 0; j < bm.getWidth(); j++) {
                int color = fengedata[i * bm.getWidth() + j];
                int ha = (color & 0x00ff0000) >> 16;
                int hb = (color & 0x0000ff00) >> 8;
                int hc = (color & 0x000000ff);
                // Each channel becomes one decimal digit by (c-25)/20 with Java's truncating
                // division. For example R=65, G=45, B=25 gives r=2, g=1, b=0 and region 12. Any
                // channel from 6 to 44 gives 0.
                r = (ha - 25) / 20;
                g = (hb - 25) / 20;
                b = (hc - 25) / 20;
                fenqu = b * 100 + g * 10 + r;//存储区域判断
                // Region 0 can be shown as done here, while findaround skips region 0.
                if (fenqu >= 0 && fenqu < finishquyu.length && finishquyu[fenqu]) {
                    shiliarray[i * bm.getWidth() + j] = wcyanse;
                } else {
                    shiliarray[i * bm.getWidth() + j] = wfinishyanse;
                }
            }
        }
        // Only the view gets this bitmap, so tusegao can switch back by showing bm again.
        Bitmap bm_temp = Bitmap.createBitmap(shiliarray, bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        imageview.setImageBitmap(bm_temp);
        imageview.setVisibility(View.VISIBLE);
        imageview2.setVisibility(View.INVISIBLE);
        imageview3.setVisibility(View.INVISIBLE);
        // The directory is used as a persistent flag, so the help toast appears only the first
        // time the status map is opened.
        File file = new File(index.getSDPath() + "/wcqy1");
        if (!file.exists()) {
            App.getInstance().inform_toastcenter(this, "黄色为已涂区域，蓝色为未涂区域~~", 3000);
            file.mkdirs();
        }
        this.unfinish.setImageResource(R.drawable.unfinish);
    }

    /**
     * Opens RelaxResult with request code 1. onActivityResult handles what comes back and may
     * close this page.
     */
    public void tzresult() {
        if (bm == null) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
            return;
        }
        Intent intent = new Intent(this, RelaxResult.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);//渐入渐出动画效果
    }

    /**
     * Overloads Activity.finish() for the layout's click handler. When complete it plays the
     * finish sound and opens the result screen; otherwise it explains what is missing. submit does
     * the same without the sound.
     */
    public void finish(View view) {
        if (ywc >= totalquyu) {
            try {
                if (yinxiao) {
                    soundPool.play(soundfinish, 1, 1, 0, 0, 1);
                }
            } catch (Throwable e) {
            }
            tzresult();
        } else {
            myDialogShow("", "尚未涂完，涂完后才能提交哦~~点击<未完成>可查看尚未涂完区块");
        }
    }

    //在(startx, starty)周围查找尚未完成的区域，返回其分区色，没有则返回0
    public int findaround(int startx, int starty, int rangex, int rangey) {
        // Scans the square from (startx-rangex, starty-rangey) to (startx+rangex, starty+rangey)
        // row by row and clips it to the bitmap. It returns the whole partition pixel, alpha
        // included, of the first pixel whose region is above 0 and not yet done. 0 means nothing
        // was found, so callers depend on real partition colors never being 0.
        int r = 0, g = 0, b = 0, fenqu = 0;
        for (int k = starty - rangey; k <= starty + rangey; k++) {
            if (k < 0) {
                continue;
            }
            if (k >= bm.getHeight()) {
                // Rows are scanned in increasing order, so once one is past the bottom edge every
                // later row is too.
                break;
            }
            for (int l = startx - rangex; l <= startx + rangex; l++) {
                if (l < 0) {
                    continue;
                }
                if (l >= bm.getWidth()) {
                    // This break ends only the current row. The outer loop then moves on to the
                    // next row.
                    break;
                }
                int color = fengedata[k * bm.getWidth() + l];
                int ha = (color & 0x00ff0000) >> 16;
                int hb = (color & 0x0000ff00) >> 8;
                int hc = (color & 0x000000ff);
                r = (ha - 25) / 20;
                g = (hb - 25) / 20;
                b = (hc - 25) / 20;
                fenqu = b * 100 + g * 10 + r;
                // Region 0 is never returned, even when it is not done.
                if (fenqu > 0 && fenqu < finishquyu.length) {
                    if (finishquyu[fenqu] == false) {
                        return color;
                    }
                }
            }
        }
        return 0;
    }

    public void submit(View view) {
        if (ywc >= totalquyu) {
            tzresult();
        } else {
            myDialogShow("", "尚未涂完，涂完后才能提交哦~~点击<未完成>可查看尚未涂完区块");
        }
    }

    /**
     * Results are first passed to the share API when one exists, so its callbacks run whatever the
     * request code.
     */
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);//可能调用父类处理不匹配的请求码，比如启动第三方的activity的请求码
        if (App.getInstance().mShareAPI != null) {
            App.getInstance().mShareAPI.onActivityResult(requestcode, resultcode, intent);
        }

        // RelaxResult.homebj is a static flag read after any returned result. Clearing it before
        // finishing keeps a later instance from closing on the same value.
        if (RelaxResult.homebj) {
            RelaxResult.homebj = false;//设置值，目前未传参，单个变量即可满足，后期可用被销毁后intent传参
            finish();
            overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);//渐入渐出动画效果
        }
    }

    //bx、by为图片坐标；gonggu为0时保留涂色前的背景做渐变；返回是否新完成了一个区域
    public boolean tuse(int bx, int by, int red, int green, int blue, int kind, int gonggu) {
        // Steps: take a snapshot for the fade and find the region under (bx, by). If that region
        // is already done, look for an unfinished one in growing squares around the tap. Mark and
        // animate the region found, then copy shilidata into every pixel whose partition color
        // equals the chosen color and rebuild bm. The time measured from here feeds the lag check.
        long starttime = System.currentTimeMillis();
        try {
            if (!dipei && gonggu == 0) {
                // The copy must happen before the fill so the fade layer shows the image without
                // the new region. Only the first argument of 0 from a tap asks for it, and a copy
                // that runs out of memory leaves bm2 null, which disables the fade.
                bm2 = bm.copy(Bitmap.Config.ARGB_8888, true);//每次涂色的背景图层也记录下来 以便渲染
            }
        } catch (Throwable e) {
            bm2 = null;
        }
        // Working copy of the current canvas. The fill below writes into it before bm is replaced.
        int[] shiliarray = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(shiliarray, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        int color = fengedata[by * bm.getWidth() + bx];//分区色
        int color1 = (color) & 0x00ffffff;
        // A partition pixel with zero RGB is not a region, so nothing is painted and false is
        // returned. A bm2 snapshot may already have been taken.
        if (color1 == 0) {
            return false;
        }
        int ha = (color & 0x00ff0000) >> 16;
        int hb = (color & 0x0000ff00) >> 8;
        int hc = (color & 0x000000ff);
        int r = (ha - 25) / 20;
        int g = (hb - 25) / 20;
        int b1 = (hc - 25) / 20;
        int fenqu = b1 * 100 + g * 10 + r;//存储区域判断
        // Ids outside finishquyu cannot be tracked, so the tap is ignored.
        if (fenqu < 0 || fenqu >= finishquyu.length) {
            return false;
        }
        boolean yuansuopenshe = false;//是否新完成了一个区域
        if (finishquyu[fenqu] == false) {
            // ywc is raised before jindutiaogengxin runs because that method reads only ywc. Its
            // own ywcold check keeps repeated calls cheap.
            ywc++;
            jindutiaogengxin();
            finishquyu[fenqu] = true;
            yuansuopenshe = true;
        } else {
            // Tapping a region that is already done retargets the nearest unfinished region: first
            // within 5 px (an 11x11 box), then 10 px, then a sixteenth of each side.
            color = findaround(bx, by, 5, 5);
            if (color != 0) {
                ha = (color & 0x00ff0000) >> 16;
                hb = (color & 0x0000ff00) >> 8;
                hc = (color & 0x000000ff);
                r = (ha - 25) / 20;
                g = (hb - 25) / 20;
                b1 = (hc - 25) / 20;
                fenqu = b1 * 100 + g * 10 + r;//存储区域判断
                ywc++;
                jindutiaogengxin();
                finishquyu[fenqu] = true;
                yuansuopenshe = true;
            } else {
                color = findaround(bx, by, 10, 10);
                if (color != 0) {
                    ha = (color & 0x00ff0000) >> 16;
                    hb = (color & 0x0000ff00) >> 8;
                    hc = (color & 0x000000ff);
                    r = (ha - 25) / 20;
                    g = (hb - 25) / 20;
                    b1 = (hc - 25) / 20;
                    fenqu = b1 * 100 + g * 10 + r;//存储区域判断
                    ywc++;
                    jindutiaogengxin();
                    finishquyu[fenqu] = true;
                    yuansuopenshe = true;
                } else {
                    // For example, a 1000x800 bitmap gives ranges of 62 and 50, which is a 125x101
                    // search box centred on the tap.
                    color = findaround(bx, by, bm.getWidth() / 16, bm.getHeight() / 16);
                    if (color != 0) {
                        ha = (color & 0x00ff0000) >> 16;
                        hb = (color & 0x0000ff00) >> 8;
                        hc = (color & 0x000000ff);
                        r = (ha - 25) / 20;
                        g = (hb - 25) / 20;
                        b1 = (hc - 25) / 20;
                        fenqu = b1 * 100 + g * 10 + r;//存储区域判断
                        ywc++;
                        jindutiaogengxin();
                        finishquyu[fenqu] = true;
                        yuansuopenshe = true;
                    } else {
                        // Nothing unfinished was found nearby, so the tapped pixel's own color is
                        // used again. The fill below repaints that region with the same colors and
                        // tuse returns false.
                        color = fengedata[by * bm.getWidth() + bx];
                    }
                }
            }
        }

        // The star starts at the tap's screen position, using the same bitmap-to-screen mapping
        // that the touch handler inverts, and flies to the middle of the progress text.
        if (yuansuopenshe) {
            //星星飞向进度的动画
            int[] location = new int[2];
            imageview.getLocationOnScreen(location);
            int[] root1 = new int[2];//控件顶层，不是图片
            imageview.getLocationOnScreen(root1);
            // The vertical coordinate is measured from the imageview's top. Its screen y is zeroed
            // here and subtracted from finish's screen y below, while x keeps the imageview's
            // screen offset.
            location[1] = 0;
            float starx = (int) (bx * scale1 * lscale + py_x + location[0] - star.getWidth() / 2);
            float stary = (int) (by * scale1 * lscale + py_y + location[1] - star.getHeight() / 2);
            float endx = width / 2 - star.getWidth() / 2;
            finish.getLocationOnScreen(location);
            location[1] = location[1] - root1[1];
            float endy = location[1] + finish.getHeight() / 2;
            star.clearAnimation();
            numplus.clearAnimation();
            //星星飞行动画
            ObjectAnimator translate1 = ObjectAnimator.ofFloat(star, "translationX", starx, endx);
            ObjectAnimator translate2 = ObjectAnimator.ofFloat(star, "translationY", stary, endy);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(translate1).with(translate2);
            // The duration grows with the flight distance relative to screen height and is clamped
            // to 600–1000 ms. For example, 800 px on a 1600 px screen gives 800*1500/1600 = 750
            // ms.
            int duration = (int) (Math.sqrt((endx - starx) * (endx - starx) + (endy - stary) * (endy - stary)) * 1500 / height);
            if (duration <= 600) {
                duration = 600;
            } else if (duration >= 1000) {
                duration = 1000;
            }
            //动画时间
            animatorSet1.setDuration(duration);

            animatorSet1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished flight decrements the counter, so overlapping taps share the
                    // one star view and it is hidden only when none remain.
                    starjs--;
                    jindutiaogengxin();
                    if (starjs <= 0) {
                        star.setVisibility(View.INVISIBLE);
                        starjs = 0;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            //numplus动画
            float endy1 = stary - height / 16;
            ObjectAnimator translate5 = ObjectAnimator.ofFloat(numplus, "translationY", stary, endy1);
            ObjectAnimator translate6 = ObjectAnimator.ofFloat(numplus, "alpha", 1.0f, 0.2f);
            numplus.setTranslationX(starx);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.play(translate5).with(translate6);
            animatorSet2.setDuration(1000);
            animatorSet2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    numplus.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // 启动动画
            animatorSet1.start();
            animatorSet2.start();
            // Counted after start so that onAnimationEnd's decrement matches it.
            starjs++;
            try {
                if (yinxiao) {
                    soundPool.play(soundfinishfenqu, 1, 1, 0, 0, 1);
                }
            } catch (Throwable e) {
            }
            star.setVisibility(View.VISIBLE);
            numplus.setVisibility(View.VISIBLE);
        }

        // The fill matches the exact partition color, not the decoded region id. Pixels with other
        // colors that decode to the same id, such as R 45 and R 46, are not filled by this tap.
        for (int i = 0; i < bm.getHeight(); i++) {
            for (int j = 0; j < bm.getWidth(); j++) {
                if (color == fengedata[i * bm.getWidth() + j]) {
                    shiliarray[i * bm.getWidth() + j] = shilidata[i * bm.getWidth() + j];
                }
            }
        }
        // bm becomes a new bitmap built from the edited array. bm2 still holds the image from
        // before the fill for the fade.
        bm = Bitmap.createBitmap(shiliarray, bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        //先增加渐变层 后期关闭   渐变效果
        try {
            // The fade is skipped in low-end mode, while another fade is running, for calls whose
            // last argument is not 0, or when no snapshot exists. In each case the old layer is
            // hidden.
            if (dipei || jianbian || gonggu != 0 || bm2 == null) {
                imageview2.setVisibility(View.INVISIBLE);
            } else {
                imageview2.setImageBitmap(bm2);
                imageview2.setAlpha(1.0f);
                imageview2.setVisibility(View.VISIBLE);
                jianbian = true;
                // MyThread8 lowers the layer's alpha every 50 ms through the handler, so the new
                // region appears over about half a second.
                new MyThread8().start();
            }
        } catch (Throwable e) {
        }

        imageview.setImageBitmap(bm);
        imageview.setVisibility(View.VISIBLE);
        long endtime1 = System.currentTimeMillis();
        // A single call over 2200 ms, or three calls over 1500 ms, shows the lag notice. The
        // marker directory limits it to one showing per install.
        if (endtime1 - starttime > 1500) {
            kadunjs++;
        }
        if (endtime1 - starttime > 2200 || kadunjs >= 3) {
            File file = new File(index.getSDPath() + "/kaduntx");
            if (!file.exists()) {
                myDialogShow("提示", "检测到您的手机涂色有卡顿情况，如持续卡顿，可能是由于手机配置或者型号问题，可以尝试重启app，或采用低配模式");
                file.mkdirs();
                MobclickAgent.onEvent(this, "kaduntixing");//统计
            }
        }
        return yuansuopenshe;
    }

    /**
     * Zooms to randscale times the fit and puts bitmap point (bmx, bmy) in the middle of the image
     * area. For example, width 1080, bmx 200, scale 0.5 and randscale 4 give py_x = 540 - 200*2 =
     * 140. lscale and py are updated so later taps decode correctly.
     */
    public void gotoposition(int bmx, int bmy, float randscale) {
        Matrix matrix = new Matrix();
        lscale = randscale;
        py_x = width / 2 - bmx * scale * lscale;
        py_y = imgheight / 2 - bmy * scale * lscale;
        matrix.postScale(scale * lscale, scale * lscale);
        matrix.postTranslate(py_x, py_y);
        imageview.setImageMatrix(matrix);
        imageview2.setImageMatrix(matrix);
        imageview3.setImageMatrix(matrix);
    }

    /**
     * Draws a 32x32 circle in the tap color and emits particles from it at the given screen point.
     * Low-end mode skips this.
     */
    public void moveanimation(int color, int x, int y, int times) {
        if (dipei) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        int v = App.getInstance().dp2px(this, 6);
        // sc scales the 32 px circle down to 6 dp. At density 3, v = 18 and sc = 0.5625, so
        // particles range from 0.14 to 0.84 of the circle's size.
        float sc = 1.0f * v / 32;

        //创建画布
        Canvas canvas = new Canvas(bitmap);
        //创建画笔
        Paint paint = new Paint();
        //画笔的颜色
        paint.setColor(color);
        paint.setAlpha(255);
        //绘制圆形 参数（圆心横坐标，圆心纵坐标，半径，画笔）
        canvas.drawCircle(16, 16, 16, paint);

        // Up to 1000 particles living 400 ms each are spread in all directions and emitted at 300
        // per second for `times` ms.
        new ParticleSystem(this, 1000, new BitmapDrawable(getResources(), bitmap), 400)
                .setSpeedModuleAndAngleRange(0.05f, 0.5f, 0, 360)
                .setScaleRange(Math.min(0.2f, sc / 4), sc * 1.5f)
                .emit(x, y, 300, times);
    }

    /**
     * The guide view is hidden on the second tap and the counter starts again.
     */
    public void jiaocheng(View view) {
        yindaojs++;
        if (yindaojs >= 2) {
            view.setVisibility(View.GONE);
            yindaojs = 0;
        }
    }

    /**
     * Finds the first unfinished region in row-major order, measures its bounding box and zooms so
     * that the box fills about half the screen. The view is centred on the region's first pixel.
     */
    public void find(View view) {
        if (ywc >= totalquyu) {
            App.getInstance().inform_toast(this, "已经涂完了哦");
        } else {
            int r, g, b, nextquyu;//区域号码
            int qubieid = -1, startj = -1, starti = -1;
            int left = 10000, top = 10000, right = -1, bottom = -1;
            // Full scan of the partition map on each press, so the cost grows with the bitmap's
            // pixel count.
            for (int i = 0; i < bm.getHeight(); i++) {
                for (int j = 0; j < bm.getWidth(); j++) {
                    int color = fengedata[i * bm.getWidth() + j];
                    int ha = (color & 0x00ff0000) >> 16;
                    int hb = (color & 0x0000ff00) >> 8;
                    int hc = (color & 0x000000ff);
                    r = (ha - 25) / 20;
                    g = (hb - 25) / 20;
                    b = (hc - 25) / 20;
                    nextquyu = b * 100 + g * 10 + r;
                    if (nextquyu >= 0 && nextquyu < finishquyu.length && finishquyu[nextquyu] == false) {
                        // The first unfinished pixel fixes the target region and its top-most,
                        // left-most pixel. After that only pixels of the same id can widen the
                        // box.
                        if (qubieid == -1) {
                            left = j;
                            right = j;
                            top = i;
                            bottom = i;
                            starti = i;
                            startj = j;
                            qubieid = nextquyu;
                        } else {
                            if (nextquyu == qubieid) {
                                if (j < left) {
                                    left = j;
                                }
                                if (j > right) {
                                    right = j;
                                }
                                if (i < top) {
                                    top = i;
                                }
                                if (i > bottom) {
                                    bottom = i;
                                }
                            }
                        }
                    }
                }
            }
            // For example, width 1080, box width 100 and scale1 0.5 give 1080/(100*0.5*2) = 10.8.
            // Height 1920 with box height 200 gives 9.6, so the zoom is 9.6. Math.max(1, ...)
            // avoids division by zero for one-pixel regions.
            float randscale = Math.min(width / (Math.max(1, (right - left)) * scale1 * 2), height / (Math.max(1, (bottom - top)) * scale1 * 2));
            if (randscale < 2) {
                randscale = 2;
            } else if (randscale > 15) {
                randscale = 15;
            }
            // The view is centred on the region's first pixel in scan order, not on the middle of
            // the box.
            gotoposition(startj, starti, randscale);
            App.getInstance().inform_toast(this, "定位未涂区域");
        }
    }

    /**
     * Does nothing when ywc has not changed since the last call, which makes the extra call at the
     * end of each star flight free.
     */
    public void jindutiaogengxin() {
        if (ywc == ywcold) {
            return;
        }
        // The completion toast, sound and analytics event run once per page because finishnotice
        // stays true afterwards.
        if (ywc >= totalquyu) {
            finish.setTextSize(15);
            finish.setTextColor(getResources().getColor(R.color.pink));
            finish.setText("完成！");
            progressbar.setProgress(ywc);
            submit.setVisibility(View.VISIBLE);
            if (finishnotice == false) {
                MobclickAgent.onEvent(this, "relaxfinish3");
                App.getInstance().inform_toast(this, "已全部涂完啦！点击提交吧~~");
                finishnotice = true;
                try {
                    if (yinxiao) {
                        soundPool.play(soundfinishall, 1, 1, 0, 0, 1);
                    }
                } catch (Throwable e) {
                }
            }
        } else {
            // For ywc 3 and totalquyu 12 the text is "已完成 3/12". The spans run from index 3, the
            // space after the label, to the end, so only the count is enlarged and colored.
            SpannableString value = new SpannableString("已完成 " + ywc + "/" + totalquyu);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fffa7296"));
            value.setSpan(new RelativeSizeSpan(1.5f), 3, value.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            value.setSpan(redSpan, 3, value.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            finish.setText(value);
            progressbar.setProgress(ywc);
        }
        ywcold = ywc;
    }

    /**
     * The choice is saved under "soundopenrelax", which onCreate reads back with true as the
     * default.
     */
    public void music(View view) {
        yinxiao = !yinxiao;
        if (!yinxiao) {
            App.getInstance().inform_toast(this, "音效关闭");
            music.setImageResource(R.drawable.soundcircle);
            App.getInstance().sp.put(this, "soundopenrelax", false);
        } else {
            music.setImageResource(R.drawable.soundcirclej);
            App.getInstance().inform_toast(this, "音效打开");
            App.getInstance().sp.put(this, "soundopenrelax", true);
        }
    }

    /**
     * Fits the bitmap inside the width × imgheight area and centres it on the other axis. It also
     * stores the starting matrix and offsets that gestures fall back to.
     */
    private void matrixset() {
        Matrix matrix = new Matrix();
        int w = bm.getWidth();
        int h = bm.getHeight();
        // Aspect ratios are compared ×100. For example, a 1000x1000 bitmap (100) on 1080x1800 (60)
        // fits the width: scale 1.08, pheight 1080 and py_y = (1800-1080)/2 = 360.
        if ((w * 100 / h) >= (width * 100.0 / imgheight)) {
            scale = (float) width / w;
            ckb = 1;
            pheight = (scale * h);
            py_x = 0;
            py_y = (this.imgheight - pheight) / 2;
        } else {
            scale = (float) imgheight / h;
            ckb = 2;
            pwidth = (scale * w);
            py_x = (width - pwidth) / 2;
            py_y = 0;
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(py_x, py_y);
        imageview.setImageMatrix(matrix);
        imageview2.setImageMatrix(matrix);
        imageview3.setImageMatrix(matrix);
        // matrixstart, py_x1 and py_y1 are what TouchListener restores when a pinch leaves lscale
        // below 1.
        matrixstart.set(matrix);
        scale1 = scale;
        py_x1 = py_x;
        py_y1 = py_y;
        lscale = 1.0f;
    }

    /**
     * Needs width and height to be set already. It sets imgheight, which matrixset and find use,
     * so it must run before the images are placed.
     */
    public void ui() {
        finish = findViewById(R.id.finish);//finish和submit重叠
        unfinish = findViewById(R.id.unfinish);
        music = findViewById(R.id.music);
        submit = findViewById(R.id.submit);
        find = findViewById(R.id.find);
        {
            // The button side is width/10, kept between 35 dp and 45 dp. On 1080 px at density 3
            // that is max(105, min(108, 135)) = 108 px.
            int lsize = Math.max(App.getInstance().dp2px(null, 35), Math.min(width / 10, App.getInstance().dp2px(null, 45)));
            ViewGroup.LayoutParams lp = find.getLayoutParams();
            lp.width = lsize;
            lp.height = lsize;
            find.setLayoutParams(lp);
            find.setMaxWidth(lp.width);
            find.setMaxHeight(lp.height);
        }
        {
            int lsize = Math.max(App.getInstance().dp2px(null, 35), Math.min(width / 10, App.getInstance().dp2px(null, 45)));
            ViewGroup.LayoutParams lp = music.getLayoutParams();
            lp.width = lsize;
            lp.height = lsize;
            music.setLayoutParams(lp);
            music.setMaxWidth(lp.width);
            music.setMaxHeight(lp.height);
        }
        if (yinxiao) {
            music.setImageResource(R.drawable.soundcirclej);
        } else {
            music.setImageResource(R.drawable.soundcircle);
        }
        {
            int lsize = Math.max(App.getInstance().dp2px(null, 35), Math.min(width / 10, App.getInstance().dp2px(null, 45)));
            ViewGroup.LayoutParams lp = unfinish.getLayoutParams();
            lp.width = lsize;
            lp.height = lsize;
            unfinish.setLayoutParams(lp);
            unfinish.setMaxWidth(lp.width);
            unfinish.setMaxHeight(lp.height);
        }

        unfinish.setAlpha(0.7f);
        find.setAlpha(0.7f);
        music.setAlpha(0.7f);
        submit.setVisibility(View.GONE);
        // 45 dp is kept at the bottom for the banner except when the same conditions that skip the
        // banner in onCreate hold.
        if ((App.getInstance().vivocheck && index.platform == 1) || !App.getInstance().banneradshow) {
            imgheight = height;
        } else {
            imgheight = height - App.getInstance().dp2px(this, 45);
        }
        imageview = findViewById(R.id.imageview);
        imageview2 = findViewById(R.id.imageview2);
        imageview3 = findViewById(R.id.imageview3);
        numplus = findViewById(R.id.numplus);
        {
            ViewGroup.LayoutParams lp = numplus.getLayoutParams();
            lp.width = App.getInstance().dp2px(this, 30);
            lp.height = lp.width;
            if ((float) lp.width / lp.height >= 1.0f) {
                lp.width = (int) (lp.height * 1.0f);
            } else {
                lp.height = (int) (lp.width / 1.0f);
            }
            numplus.setLayoutParams(lp);
            numplus.setMaxWidth(lp.width);
            numplus.setMaxHeight(lp.height);
        }
        star = findViewById(R.id.star);
        {
            ViewGroup.LayoutParams lp = star.getLayoutParams();
            lp.width = App.getInstance().dp2px(this, 25);
            lp.height = lp.width;
            if ((float) lp.width / lp.height >= 1.0f) {
                lp.width = (int) (lp.height * 1.0f);
            } else {
                lp.height = (int) (lp.width / 1.0f);
            }
            star.setLayoutParams(lp);
            star.setMaxWidth(lp.width);
            star.setMaxHeight(lp.height);
        }

        star.setVisibility(View.INVISIBLE);
        numplus.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters: screen size, then ui (views and imgheight), then loading the three data
     * images, then building the canvas and matrixset, and only then the touch listener, sounds,
     * exit watcher and ads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_relax);
        ButterKnife.bind(this);
        // When App's stored height holds that value, getpixels runs first, so the width and height
        // copied next come after it.
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }
        width = App.getInstance().width;
        height = App.getInstance().height;
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
        dipei = App.dipei;
        // Progress starts at zero on every open. Nothing here restores earlier finishquyu marks.
        ywc = 0;
        relaxactive = true;
        result.homebj = false;
        myDialog = new MyAlertDialog(this).builder();
        yinxiao = (Boolean) App.getInstance().sp.get(this, "soundopenrelax", true);
        // ui also finds the image views that are used after loading, so it has to run first.
        ui();
        picnum = index.picnum;
        // try-with-resources closes all three streams. Any failure inside, including decode, size
        // or parse errors, reaches the catch below and closes the page.
        try (FileInputStream fis = new FileInputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/lunkuodata");
             FileInputStream fis2 = new FileInputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/fengedata");
             FileInputStream fis3 = new FileInputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/shilidata")) {

            bm3 = BitmapFactory.decodeStream(fis);
            // A mutable ARGB_8888 copy, so getPixels and later edits work whatever format the
            // decoder returned.
            bm3 = bm3.copy(Bitmap.Config.ARGB_8888, true);
            if (dipei) {
                // Low-end mode shrinks images above 810000 pixels (for example 900x900) with App's
                // helper, and the other two images are then sized to match.
                if (bm3.getWidth() * bm3.getHeight() > 810000) {//缩放大分辨率版本
                    bm3 = App.getInstance().imageZoom(bm3, 800, 800);
                }
            }
            int[] origindata1 = new int[bm3.getWidth() * bm3.getHeight()];
            bm3.getPixels(origindata1, 0, bm3.getWidth(), 0, 0, bm3.getWidth(), bm3.getHeight());
            int tmptotal = 0;
            int thresh = 128;
            // Half the pixel count. The line art is treated as opaque when at least this many
            // pixels have alpha above 128.
            int keepthresh = bm3.getHeight() * bm3.getWidth() / 2;
            for (int i = 0; i < bm3.getHeight(); i++) {
                for (int j = 0; j < bm3.getWidth(); j++) {
                    int color = origindata1[i * bm3.getWidth() + j];
                    int a1 = (color >> 24) & 0xff;
                    if (a1 > thresh) {
                        tmptotal++;
                    }
                }
            }
            // An opaque drawing (for example black lines on white) needs converting so the colored
            // layer shows through. Mostly transparent line art is used as it is.
            if (tmptotal >= keepthresh) {
                supportcolor = false;
            } else {
                supportcolor = true;
            }
            if (!supportcolor) {
                int[] origindata2 = new int[bm3.getWidth() * bm3.getHeight()];
                for (int i = 0; i < bm3.getHeight(); i++) {
                    for (int j = 0; j < bm3.getWidth(); j++) {
                        int color = origindata1[i * bm3.getWidth() + j] & (0x00ffffff);
                        // Darkness becomes alpha on black: a pixel of (200,200,200) gets alpha
                        // 255-200 = 55, black lines become fully opaque and white becomes fully
                        // transparent.
                        int bluecolor = 255 - Math.min(color % 256, Math.min((color >> 8) % 256, (color >> 16) % 256));
                        if (bluecolor > 255) {
                            bluecolor = 255;
                        } else if (bluecolor < 0) {
                            bluecolor = 0;
                        }
                        origindata2[i * bm3.getWidth() + j] = bluecolor << 24;
                    }
                }
                bm3 = Bitmap.createBitmap(origindata2, bm3.getWidth(), bm3.getHeight(), Bitmap.Config.ARGB_8888);
            }

            {
                // This local bm2 shadows the field and is only used to read pixels before being
                // recycled.
                Bitmap bm2 = BitmapFactory.decodeStream(fis2);
                if (dipei) {
                    if (bm2.getWidth() * bm2.getHeight() > 810000) {//缩放大分辨率版本
                        bm2 = App.getInstance().zoomImage2(bm2, bm3.getWidth(), bm3.getHeight());
                    }
                }
                fengedata = new int[bm3.getWidth() * bm3.getHeight()];
                // Read with the line art's width as stride. A partition image smaller than the
                // line art makes getPixels throw, which ends in the load-error path.
                bm2.getPixels(fengedata, 0, bm3.getWidth(), 0, 0, bm3.getWidth(), bm3.getHeight());
                if (bm2 != null && !bm2.isRecycled()) {
                    bm2.recycle();
                    bm2 = null;
                }
            }
            {
                Bitmap bm2 = BitmapFactory.decodeStream(fis3);
                if (dipei) {
                    if (bm2.getWidth() * bm2.getHeight() > 810000) {//缩放大分辨率版本
                        bm2 = App.getInstance().zoomImage(bm2, bm3.getWidth(), bm3.getHeight());
                    }
                }
                // Same size rule as the partition map. Taps index this array with bm's width.
                shilidata = new int[bm3.getWidth() * bm3.getHeight()];
                bm2.getPixels(shilidata, 0, bm3.getWidth(), 0, 0, bm3.getWidth(), bm3.getHeight());
                if (bm2 != null && !bm2.isRecycled()) {
                    bm2.recycle();
                    bm2 = null;
                }
            }

            {
                // The region count is the name of the first entry in the picture's total
                // directory: an entry named "24" gives 24. A name that is not a number throws and
                // reaches the catch.
                totalquyu = 10;
                File file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/total");
                if (file.exists()) {
                    File[] fileList = file.listFiles();
                    if (fileList.length > 0) {
                        totalquyu = Integer.parseInt(fileList[0].getName());
                    }
                }
            }

        } catch (Throwable e) {
            App.getInstance().inform_toast(this, "加载出错,退出页面");
            finishbj = true;
            new MyThread2().start();
            return;
        }

        int width2 = bm3.getWidth();
        int height2 = bm3.getHeight();
        bm = null;
        // A new canvas is built on every open. Pixels where (i+j) % 4 == 0 take the light tint,
        // which gives diagonal stripes every fourth pixel on white.
        if (bm == null) {
            bm = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            final int color1 = 0xffdceffd;
            final int color2 = 0xffffffff;
            int[] rgbarray = new int[bm.getWidth() * bm.getHeight()];
            for (int i = 0; i < bm.getHeight(); i++) {
                for (int j = 0; j < bm.getWidth(); j++) {
                    int k = i + j;
                    if (k % 4 == 0) {
                        rgbarray[i * bm.getWidth() + j] = color1;
                    } else {
                        rgbarray[i * bm.getWidth() + j] = color2;
                    }
                }
            }
            bm = Bitmap.createBitmap(rgbarray, bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        }
        dir0 = index.getSDPath() + "//piccache/" + index.picnum + "/";
        imageview.setImageBitmap(bm);
        imageview3.setImageBitmap(bm3);
        matrixset();
        // Created after matrixset so the listener's initial py_x2, py_y2 and lscale2 copies match
        // the fitted view.
        imageview.setOnTouchListener(new TouchListener());
        imageview.setVisibility(View.VISIBLE);
        imageview3.setVisibility(View.VISIBLE);
        imageview2.setVisibility(View.INVISIBLE);

        if (ywc >= totalquyu) {
            finishnotice = true;
        }
        jindutiaogengxin();
        if (bm == null || picnum < 101) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
        }
        MobclickAgent.onEvent(this, "relaxopen3");//统计

        // Up to 10 sounds at once on the music stream. The finish sounds are loaded with a higher
        // priority argument than the per-region sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundfinish = soundPool.load(this, R.raw.finish, 2);
        soundfinishall = soundPool.load(this, R.raw.finishall, 2);
        soundfinishfenqu = soundPool.load(this, R.raw.finishfenqu, 1);
        // Starts the watcher that closes the page whenever finishbj is set, including the
        // low-memory checks above and in onResume.
        new MyThread2().start();
        progressbar.setMax(totalquyu);
        initView();
        // This condition is the reverse of the one in ui, so the banner is requested exactly when
        // ui reserved the 45 dp row for it.
        if ((!App.getInstance().vivocheck || index.platform != 1) && App.getInstance().banneradshow) {
            try {
                mContext = this.getApplicationContext();
                initView();
                initTTSDKConfig();
                // Asks for a banner at least 300 dp wide, or the screen width in dp if that is
                // larger, and 45 dp tall.
                loadExpressAd("YOUR_BANNER_CODE_ID", Math.max(300, App.getInstance().px2dp(this, this.width)), 45);
            } catch (Throwable e) {
            }
        }
        {
            // The full-screen ad is requested at most once per picture. The marker directory is
            // created whether or not the ad conditions held, so later opens of the same picture
            // skip it.
            File file = new File(index.getSDPath() + "//relaxopen/" + index.picnum);
            if ((!App.getInstance().vivocheck || index.platform != 1) && App.getInstance().tuseopenad && picnum != 19145) {
                if (!file.exists()) {
                    loadVideoAd("YOUR_FULLSCREEN_VIDEO_CODE_ID", 1);//竖屏
                }
            }
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Both branches reuse the one dialog, shown non-cancelable with a single button labelled from
     * R.string.cancel. An empty title skips setTitle.
     */
    public void myDialogShow(String title, String message) {
        if (title.equals("")) {
            myDialog.setGone()
                    .setMsg(message)
                    .setPositiveButton(getResources().getString(R.string.cancel), null)
                    .setCancelable(false).show();
            return;
        }
        myDialog
                .setGone()
                .setTitle(title)
                .setMsg(message)
                .setPositiveButton(getResources().getString(R.string.cancel), null)
                .setCancelable(false).show();
    }

    //ImageView2 是用来渐变效果的层 imageview3 是线稿层 imageview 是涂色后的彩色图层
    private void loadVideoAd(String codeId, int orientation) {
        // Requests a full-screen video ad for the given slot and orientation. It is shown as soon
        // as it loads, and the listeners only log or show download toasts.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        //请求广告
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        //调用TTAdManager的requestPermissionIfNecessary方法后，sdk内部会获取所需权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loadVideoAd", "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("loadVideoAd", "FullVideoAd loaded  广告类型：" + ad.getInteractionType());
                // Kept in a field so the show call below and the listeners refer to the same ad.
                mttFullVideoAd = ad;
                //设置广告互动监听回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("loadVideoAd", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("loadVideoAd", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("loadVideoAd", "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("loadVideoAd", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("loadVideoAd", "Callback --> FullVideoAd skipped");
                    }
                });
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting here lets the next download show the "downloading" toast
                        // again.
                        mHasShowDownload = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Download progress callbacks repeat, so the flag limits the toast to the
                        // first one.
                        if (!mHasShowDownload) {
                            mHasShowDownload = true;
                            TToast.show(Relax.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        TToast.show(Relax.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(Relax.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(Relax.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                        TToast.show(Relax.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(Relax.this);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("loadInteraction", "Callback --> onFullScreenVideoCached");
            }
        });
    }

    /**
     * Must run before loadExpressAd, which uses mTTAdNative.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //调用TTAdManager的requestPermissionIfNecessary方法后，sdk内部会获取所需权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    private FrameLayout mExpressContainer;//banner广告容器

    /**
     * The container stays hidden unless loadExpressAd shows it. It is hidden again when loading
     * fails or returns nothing.
     */
    private void initView() {
        mExpressContainer = this.findViewById(R.id.express_container);
        mExpressContainer.setVisibility(View.GONE);
    }

    /**
     * Clears and shows the container, asks for up to three banners and renders the first. The view
     * appears only once onRenderSuccess adds it.
     */
    private void loadExpressAd(String codeId, int exWidth, int exHeight) {
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.VISIBLE);

        //创建加载流量参数：AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(exWidth, exHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(Relax.this, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // No ad returned: the container is hidden so the reserved space stays empty.
                if (ads == null || ads.size() == 0) {
                    mExpressContainer.setVisibility(View.GONE);
                    return;
                }
                MobclickAgent.onEvent(Relax.this, "relaxbannerad");
                mTTAd = ads.get(0);
                // Sets the 30-second slide interval and records when rendering started, before
                // render is called.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private TTNativeExpressAd mTTAd;
    private long startTime = 0;

    /**
     * Rendering success replaces the container's contents with the ad view. Dislike handling
     * always uses the default style from this call, and download callbacks are attached only for
     * one interaction type.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps a repeated render from stacking a second view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != 4) {//仅下载类广告设置下载监听
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(Relax.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(Relax.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private boolean mHasShowDownloadActive = false;

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Called with customStyle false in this class, so the default dislike popup is used and
        // picking a reason empties the banner container.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(Relax.this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(Relax.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

        });
    }


    /**
     * Releases the static canvas and line art, the pixel arrays and the sound pool, and clears yx
     * so MyThread2 exits its loop.
     */
    @Override
    protected void onDestroy() {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
        if (bm3 != null && !bm3.isRecycled()) {
            bm3.recycle();
            bm3 = null;
        }
        shilidata = null;
        fengedata = null;
        if (soundPool != null) {
            soundPool.release();
        }
        yx = false;
        relaxactive = false;
        // Picture numbers above this value have their cache directory for index.picnum deleted
        // when the page closes.
        if (picnum > 100000000) {
            File file = new File(index.getSDPath() + "/piccache/" + index.picnum);//删除本图的缓存
            App.getInstance().deleteDir(file);
        }
        super.onDestroy();
    }

    /**
     * Handles taps, one-finger drags and two-finger pinches on the coloring view. While a gesture
     * runs, the new offsets and zoom go into py_x2, py_y2 and lscale2, and they are written back
     * to the activity fields on ACTION_UP or when a second finger lands.
     */
    private final class TouchListener implements View.OnTouchListener {
        private static final int MODE_DRAG = 1;//几个常量，记录手势处于的状态
        private static final int MODE_ZOOM = 2;
        /**
         * 状态模式
         */
        private int mode = 0;
        private long starttime, endtime;
        /**
         * 拖动起点
         */
        private PointF startPoint = new PointF();
        /**
         * 保存图片移动矩阵
         */
        private Matrix matrix = new Matrix();
        /**
         * 当前图像的矩阵
         * <p>
         * 实现多级缩放时候必备数据
         */
        private Matrix currentMatrix = new Matrix();
        /**
         * 缩放开始时 两点距离
         */
        private float startDis;
        /**
         * 缩放开始时
         */
        private PointF midPoint;
        /**
         * Initialised when the listener is constructed, from the fitted values set by matrixset.
         */
        float py_x2 = py_x, py_y2 = py_y;
        float lscale2 = lscale;
        public int[] location = new int[2];//视图在屏幕上的位置

        public boolean onTouch(View v, MotionEvent event) {
            /** 触屏点下事件 处理多点触屏 */
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as a drag from the current image matrix. Copying it into
                    // matrix keeps the image from jumping if the finger lifts without moving.
                    mode = MODE_DRAG;
                    currentMatrix.set(imageview.getImageMatrix());// 记录图片当前的矩阵
                    startPoint.set(event.getX(), event.getY());// 起始触屏点位置
                    float x = event.getX();
                    float y = event.getY();
                    matrix.set(currentMatrix);
                    py_x2 = py_x;
                    py_y2 = py_y;
                    lscale2 = lscale;
                    starttime = System.currentTimeMillis();
                    imageview.getLocationOnScreen(location);
                    {

                        int[] root1 = new int[2];
                        imageview.getLocationOnScreen(root1);
                    }
                    break;
                /** 非触屏事件 离开触屏事件 */
                case MotionEvent.ACTION_UP:
                    endtime = System.currentTimeMillis();
                    // The pending values are written back before the tap is decoded, so the
                    // conversion below uses the offset after any small movement.
                    py_y = py_y2;
                    py_x = py_x2;
                    lscale = lscale2;
                    // While the status map is shown, taps do not color.
                    if (mode == MODE_DRAG && (imagebj == 2 || imagebj == 3)) {
                        //显示完成区域时不涂色
                    } else if (mode == MODE_DRAG && (endtime - starttime) < 400) {//手势位置计算点击
                        x = event.getX();
                        y = event.getY();
                        // Reverses the screen mapping. For example, x = 540, py_x = 0, lscale = 2
                        // and scale1 = 1.08 give bitmap x = 540/2/1.08 = 250.
                        x = (x - py_x) / lscale / scale1;
                        y = (y - py_y) / lscale / scale1;
                        if (bm == null) {
                            App.getInstance().inform_toast(Relax.this, "手机内存不足，退出页面");
                            finishbj = true;
                            return true;
                        }
                        if (x >= 0 && x < bm.getWidth() && y >= 0 && y < bm.getHeight()) {
                            // The finished color of the tapped pixel is used for the particles.
                            // tuse itself works from the partition map.
                            int c = shilidata[(int) y * bm.getWidth() + (int) x];
                            if (tuse((int) x, (int) y, (c & 0x00ff0000) >> 16, (c & 0x0000ff00) >> 8, (c & 0x000000ff), 3, 0)) {
                                float x2 = event.getX() + location[0];
                                float y2 = event.getY() + location[1];
                                // Particles use screen coordinates, so the view's screen offset
                                // from ACTION_DOWN is added to the touch position.
                                moveanimation(c, (int) (x2), (int) (y2), 300);
                            }
                        }
                    }
                    mode = 0;
                    // Zooming out beyond the fitted size is not kept: the start matrix and offsets
                    // come back and lscale becomes 1.
                    if (lscale < 1) {
                        matrix.set(matrixstart);
                        py_x = py_x1;
                        py_y = py_y1;
                        lscale = 1;
                        lscale2 = 1;
                    } else {
                        // The matrix is rebuilt from the saved scale and offsets, so the displayed
                        // image always matches the numbers used for taps and stars.
                        matrix = new Matrix();
                        matrix.postScale(scale * lscale, scale * lscale);// 设置比例为滑动比例
                        matrix.postTranslate(py_x, py_y);

                    }
                    break;
                //滑动事件
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        endtime = System.currentTimeMillis();
                        //计算X坐标
                        float dx = event.getX() - startPoint.x;// 得到x轴的移动距离
                        //计算Y坐标
                        float dy = event.getY() - startPoint.y;// 得到y轴的移动距离
                        // Always starting from the matrix captured at ACTION_DOWN makes dx and dy
                        // the total movement since the press, not a per-event step.
                        matrix.set(currentMatrix);
                        matrix.postTranslate(dx, dy);
                        py_x2 = py_x + dx;
                        py_y2 = py_y + dy;
                    } else if (mode == MODE_ZOOM) {
                        float endDis = distance(event);// 结束距离
                        // Frames where the fingers are 10 px apart or closer are ignored, which
                        // avoids very small or very large ratios.
                        if (endDis > 10f) {// 两个手指并拢在一起的时候像素大于10
                            float scale = endDis / startDis;// 得到缩放倍数
                            lscale2 = lscale * scale;
                            matrix.set(currentMatrix);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            // Keeps the pinch midpoint fixed on screen. For example, mid 500, py_x
                            // 100 and scale 2 give 500 - (500-100)*2 = -300.
                            py_x2 = midPoint.x - (midPoint.x - py_x) * scale;
                            py_y2 = midPoint.y - (midPoint.y - py_y) * scale;
                            PointF mid2 = mid(event);
                            {
                                // Moving both fingers together also pans the image by how far the
                                // midpoint moved.
                                float xdis = mid2.x - midPoint.x;
                                float ydis = mid2.y - midPoint.y;
                                matrix.postTranslate(xdis, ydis);
                                py_x2 = py_x2 + xdis;
                                py_y2 = py_y2 + ydis;
                            }
                        }
                    }
                    break;
                /** 当屏幕上还有触点(手指)，再有一个手指压下屏幕
                 */
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDis = distance(event);
                    if (startDis > 10f) {   //如果两指距离大于10则计算两指的中心点
                        mode = MODE_ZOOM;
                        midPoint = mid(event);
                        // Any drag offset from before the second finger landed is saved first, so
                        // the pinch starts from where the image actually is.
                        py_y = py_y2;
                        py_x = py_x2;
                        lscale = lscale2;
                        currentMatrix.set(imageview.getImageMatrix());// 记录当前的缩放倍数
                    } else {
                        mode = 0;
                    }
                    break;
                /** 有手指离开屏幕但屏幕还有触点(手指) */
                case MotionEvent.ACTION_POINTER_UP:
                    // Ends the gesture, so the final ACTION_UP is not treated as a tap or a drag.
                    mode = 0;
                    break;
            }
            /** 图像位移与缩放 */
            imageview.setImageMatrix(matrix);
            imageview2.setImageMatrix(matrix);
            imageview3.setImageMatrix(matrix);
            return true;
        }

        /**
         * 计算两点之间距离
         *
         * @param event
         * @return float
         */
        private float distance(MotionEvent event) {
            // Uses pointer indexes 0 and 1, so it is only called while at least two fingers are
            // down.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 计算两点之间中心点
         *
         * @param event
         * @return PointF
         */
        private PointF mid(MotionEvent event) {
            // Midpoint of pointers 0 and 1 in view coordinates, which is also the pivot for
            // postScale.
            float midx = event.getX(1) + event.getX(0);
            float midy = event.getY(1) + event.getY(0);
            return new PointF(midx / 2, midy / 2);
        }
    }

    /**
     * Worker that sends one request over a socket and reports replies to myHandler. Every field is
     * copied into the retry thread so a retry repeats the same request.
     */
    class MyThread extends Thread {//线程
        int ckind = 1, kind = 0;
        int beiyong = 0, beiyong2 = 0, beiyong3 = 0, beiyong4 = 0;
        String beiyongstr = "", beiyongstr2 = "", beiyongstr3 = "";
        Bitmap beiyongbm;
        int relinkcout = 0;

        public MyThread(int ckind, int kind) {
            this.ckind = ckind;
            this.kind = kind;
        }

        public MyThread(int ckind, int kind, int beiyong) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong = beiyong;
        }

        public MyThread(int ckind, int kind, int beiyong, int beiyong2) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
        }

        public MyThread(int ckind, int kind, int beiyong, int beiyong2, int beiyong3) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
            this.beiyong3 = beiyong3;
        }

        /**
         * The full constructor that retries use, carrying relinkcout so each attempt knows how
         * many came before.
         */
        public MyThread(int ckind, int kind, int beiyong, int beiyong2, int beiyong3, int beiyong4, String beiyongstr, String beiyongstr2, String beiyongstr3, Bitmap beiyongbm, int relinkcout) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
            this.beiyong3 = beiyong3;
            this.beiyong4 = beiyong4;
            this.beiyongstr = beiyongstr;
            this.beiyongstr2 = beiyongstr2;
            this.beiyongstr3 = beiyongstr3;
            this.beiyongbm = beiyongbm;
            this.relinkcout = relinkcout;
        }

        public MyThread(int ckind, int kind, int beiyong, String beiyongstr) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong = beiyong;
            this.beiyongstr = beiyongstr;
        }

        public MyThread(int ckind, int kind, String beiyongstr) {
            this.ckind = ckind;
            this.kind = kind;
            this.beiyongstr = beiyongstr;
        }

        public void run() {
            Socket s = new Socket();
            boolean failed = false;
            try {
                // The connect timeout grows with each attempt: 500, 1000, 1500, 2000 and 2500 ms
                // for attempts 0–4, then 8000 ms from the sixth attempt on.
                if (relinkcout < 5) {
                    s.connect(new InetSocketAddress(Constants.domain, 51700), 500 + relinkcout * 500);
                } else {
                    s.connect(new InetSocketAddress(Constants.domain, 51700), 8000);
                }
            } catch (Throwable e) {
                //连接失败则重新尝试
                try {
                    // A failed connect starts a new thread with relinkcout one higher and ends
                    // this one, as long as relinkcout was below 5.
                    if (relinkcout < 5) {
                        relinkcout++;
                        MyThread myTh = new MyThread(ckind, kind, beiyong, beiyong2, beiyong3, beiyong4, beiyongstr, beiyongstr2, beiyongstr3, beiyongbm, relinkcout);
                        myTh.start();
                        s.close();
                        return;
                    }
                } catch (Throwable e1) {
                    failed = true;
                }
            }
            // Also reached when connect fails with relinkcout at 5 or more. Opening streams on the
            // unconnected socket then throws, the catch ignores it, and only the kind-based retry
            // below can follow.
            if (!failed) {
                try {
                    DataOutputStream dos = new DataOutputStream(s.getOutputStream());
                    DataInputStream dis = new DataInputStream(s.getInputStream());
                    // App.netpublic runs before any request-specific data, so it receives the raw
                    // socket and both streams first.
                    App.getInstance().netpublic(s, dis, dos, ckind);


                    //ckind为2时需要接收返回信息
                    if (ckind == 2) {
                        dos.writeInt(index.id);
                        dos.writeInt(kind);
                        if (kind == 0x06e9) {//手机验证码
                            dos.writeUTF(beiyongstr);
                            // Reply 21 also saves beiyongstr in index.phonenumber before posting
                            // 789. Reply 22 posts 788, and any other reply posts 785, which the
                            // handler shows as a dialog.
                            int reback = dis.readInt();
                            if (reback == 21) {
                                Message msg = new Message();
                                msg.what = 789;
                                index.phonenumber = beiyongstr;
                                Relax.this.myHandler.sendMessage(msg);
                            } else if (reback == 22) {
                                Message msg = new Message();
                                msg.what = 788;
                                Relax.this.myHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 785;//发送失败
                                Relax.this.myHandler.sendMessage(msg);
                            }
                        } else if (kind == 0x06ea) {//绑定手机
                            dos.writeUTF(index.phonenumber);
                            dos.writeUTF(beiyongstr);
                            // A true status is followed by a string, which goes to the handler as
                            // msg.obj with code 790. False posts 787.
                            boolean isstatus = dis.readBoolean();
                            if (isstatus) {
                                Message msg = new Message();
                                msg.obj = dis.readUTF();
                                msg.what = 790;
                                Relax.this.myHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 787;
                                Relax.this.myHandler.sendMessage(msg);
                            }
                        } else if (kind == 0x06ec) {
                            dos.writeUTF(index.uid);
                            dos.writeInt(beiyong);
                        }
                    }
                    s.close();
                    return;
                } catch (Throwable e) {
                }
            }
            // For these kinds a failed exchange is retried after a 2-second wait while relinkcout
            // stays below 5, on a new thread with the same data.
            if (kind == 0x0664 || kind == 0x0666 || kind == 0x066b || kind == 0x066c || kind == 0x06f3 || kind == 0x06f4) {
                //多次尝试
                App.getInstance().delay(2000);
                relinkcout++;
                if (relinkcout < 5) {
                    MyThread myTh = new MyThread(ckind, kind, beiyong, beiyong2, beiyong3, beiyong4, beiyongstr, beiyongstr2, beiyongstr3, beiyongbm, relinkcout);
                    myTh.start();
                }
            }
            try {
                s.close();
            } catch (Throwable e1) {
            }
        }
    }

    class MyThread2 extends Thread {
        public MyThread2() {
        }

        /**
         * Checks finishbj every 200 ms until yx is cleared. When the flag is set it waits 2 s so
         * any toast can be read, then posts 404 to close the page.
         */
        public void run() {
            while (yx) {
                if (finishbj) {
                    App.getInstance().delay(2000);
                    Message msg = new Message();
                    msg.what = 404;
                    myHandler.sendMessage(msg);
                    // The flag is cleared after posting, so each request produces one close
                    // message.
                    finishbj = false;
                }
                App.getInstance().delay(200);
            }
        }
    }

    class MyThread8 extends Thread {
        public MyThread8() {
        }

        /**
         * Ten steps 50 ms apart post alpha percentages from 90 down to 0. The loop stops early
         * once jianbian is cleared.
         */
        public void run() {
            for (int i = 1; i <= 10; i++) {
                App.getInstance().delay(50);
                if (!jianbian) {
                    break;
                }
                Message msg = new Message();
                msg.what = 69;
                msg.arg1 = 100 - i * 10;
                myHandler.sendMessage(msg);
            }
        }
    }
}

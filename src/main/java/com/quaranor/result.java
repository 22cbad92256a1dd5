/*
 * Shows the finished coloring result page. It takes the colored picture, the line art and the line
 * opacity left in huatu's static fields and composes a framed share card that carries the user's
 * signature. From there the user can save, share, or see banner and full-screen ads. onCreate
 * starts the MyThread2 poller, which watches resultbj and finishbj and posts to myHandler, so
 * drawing the card (zuotu) and closing the page run on the main thread once a flag is set.
 * finishxg runs last in onCreate; it asks for a signature when none is stored, then sets resultbj,
 * which triggers the first draw. onDestroy clears yx to stop the poller and recycles the composed
 * bitmaps.
 */
package com.quaranor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.quaranor.utils.AnimationUtil;
import com.quaranor.utils.DialogUtil;
import com.quaranor.utils.MyAlertDialog;
import com.leto.game.ad.toutiao.dialog.DislikeDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;

/**
 * State splits into flags read by the poller thread (yx, resultbj, finishbj) and fields used only
 * on the main thread by drawing, saving and sharing.
 */
@SuppressLint("ResourceType")
public class result extends BaseActivity {
    /**
     * Shows the composed share card; tapping it toggles the sign and save bars.
     */
    public ImageButton resultview;
    /**
     * Screen size in pixels, copied from App in onCreate; width also sizes the banner ad request.
     */
    public int width, height;
    /**
     * Signature printed on the card. It is read from name/name.txt, falls back to index.nicheng
     * for a logged-in user (loginbj 2), and is rewritten by both signature dialogs.
     */
    public String name = "";
    /**
     * Composed card from zuotu; the share methods send it and onDestroy recycles it.
     */
    public Bitmap bmresult = null;
    public Bitmap bmresult2 = null;
    /**
     * bm is the colored picture and bm3 its line art, both taken from huatu; a null bm makes the
     * page show the memory toast and close.
     */
    public Bitmap bm, bm3;
    /**
     * Keeps the MyThread2 loop running; onDestroy clears it so the poller exits after its current
     * sleep.
     */
    public volatile boolean yx = false;
    /**
     * Set to 1 when the card must be drawn; the poller resets it to 0 after posting message 2.
     */
    public int resultbj = 0;
    public boolean shenjibj = false;
    /**
     * True from onCreate until onDestroy; save(View) does nothing while it is false, and callbacks
     * pass it along to their toasts.
     */
    public static boolean resultactive;
    public static long timestart;
    public ImageView imageview;
    /**
     * Set when the page must close; the poller waits 2 s, posts message 404 and clears it.
     */
    public boolean finishbj = false;
    /**
     * When set, home waits 3 s and sets index.fbflag to 1; otherwise home sets index.fbflag to 0.
     */
    public boolean fbflag = false;
    public int picnum = 0;
    /**
     * Line-art opacity as a percent. onCreate clamps it to 0..100, and drawing turns it into a
     * paint alpha as xgsd*255/100, so 60 gives 153.
     */
    public int xgsd = 100;
    private Context mContext;
    public AlertDialog.Builder builder;
    @BindView(R.id.set_sign)
    RelativeLayout setSign;
    @BindView(R.id.set_save)
    LinearLayout setSave;
    /**
     * Tracks whether the sign and save bars are visible; each tap on the card flips it.
     */
    private boolean isShow = true;
    public ProgressDialog dialog = null;
    private long startTime = 0;
    private MyAlertDialog myDialog;


    /**
     * Turns true on the first active-download callback of a banner ad and stays true.
     */
    private boolean mHasShowDownloadActive = false;
    public View shadow;
    /**
     * Static flag set true by home and reset to false in each onCreate.
     */
    public static boolean homebj;
    public int downloadkind = 0;

    /**
     * Runs on the main thread. What 2 draws the card via zuotu, 404 closes the page with the back
     * animation, and 405 shows the memory toast. MyThread2 posts 2 and 404.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {   // handle message

            if (msg.what == 2) {
                zuotu();
            } else if (msg.what == 404) {
                finish();
                overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
            } else if (msg.what == 405) {
                App.getInstance().inform_toast(result.this, "手机内存不足，退出页面");
            }
        }
    };

    /**
     * Share callbacks. onStart picks its toast by tzbj, which each share method sets: wechatm 1,
     * wechat 2, qq 3, qzone 4.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            Log.i("teeeeest", "qq:3 ");
            // Both WEIXIN and WEIXIN_CIRCLE shares (tzbj 2 and 1) show the same toast.
            if (tzbj == 1 || tzbj == 2) {
                App.getInstance().inform_toast(result.this, resultactive, "正在跳转到微信，请稍后~~");
            }
            if (tzbj == 3) {
                App.getInstance().inform_toast(result.this, resultactive, "正在跳转到qq，请稍后~~");
            } else if (tzbj == 4) {
                App.getInstance().inform_toast(result.this, resultactive, "正在跳转到qzone，请稍后~~");
            }

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            App.getInstance().inform_toast(result.this, resultactive, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * App.activityjs counts visible activities. The decrement is skipped at 0 so the counter stays
     * non-negative, and onResume adds one back.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (App.activityjs > 0) {
            App.activityjs--;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API, and to App's own share API when it is set, so a
        // share started with ShareAction can complete after the other app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (App.getInstance().mShareAPI != null) {
            App.getInstance().mShareAPI.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Plain exit with the reverse zoom animation; unlike home, it leaves homebj and index.fbflag
     * untouched.
     */
    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }

    /**
     * Unlike back, it sets the static homebj and hands fbflag over to index.fbflag before
     * finishing. The 3 s delay runs before finish is called.
     */
    public void home(View v) {
        homebj = true;
        if (fbflag) {
            App.getInstance().delay(3000);
            index.fbflag = 1;
        } else {
            index.fbflag = 0;
        }
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }

    /**
     * Saves the colored picture with the line art on top. bm is copied to a mutable ARGB_8888
     * bitmap and bm3 is stretched over its full size at the xgsd opacity; the result goes to the
     * gallery. Only the copy is recycled; bm and bm3 stay shared with huatu.
     */
    public void savetuse() {
        // The copy must be mutable (true) because a Canvas can only draw into a mutable bitmap.
        Bitmap bm2 = bm.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bm2);
        Paint p = new Paint();
        p.setAlpha(255);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bm3.getWidth(), bm3.getHeight());// 使用圖形的大小??
        Rect dst = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        // Line-art alpha: xgsd 100 gives 255, 50 gives 127, and 0 hides the lines.
        p.setAlpha(xgsd * 255 / 100);
        canvas.drawBitmap(bm3, src, dst, p);
        App.getInstance().savexiangce(result.this, bm2, false);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kind", "tuse");
        MobclickAgent.onEvent(this, "save", map);
        if (!bm2.isRecycled()) bm2.recycle();
    }


    @Override
    protected void onResume() {
        // Repeats onCreate's null check, so returning to a page whose picture is gone also hands
        // the close to the poller.
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        App.activityjs++;
        if (bm == null) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
        }
    }

    /**
     * Saves only the line art. It loads the lunkuodata file for picnum from zuixinpic, flattens it
     * onto an opaque white bitmap of the same size so transparent areas come out white, and saves
     * that to the gallery.
     */
    public void savexiangao() {
        //线稿
        Bitmap bm3 = null;
        try (FileInputStream in = new FileInputStream(index.getSDPath() + "//zuixinpic/" + picnum + "/lunkuodata")) {
            bm3 = BitmapFactory.decodeStream(in);
            // If decodeStream returns null, this copy call throws; the catch logs it and bm3 stays
            // null, so the check below reports failure.
            bm3 = bm3.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or undecodable file leaves bm3 null and ends with a failure toast.
        if (bm3 == null) {
            App.getInstance().inform_toast(result.this, resultactive, "保存失败！");
            return;
        }
        // This local bm hides the field; it is the white backdrop, sized to the line art.
        Bitmap bm = Bitmap.createBitmap(bm3.getWidth(), bm3.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setAlpha(255);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());// 使用图形的大小??
        Rect dst = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        canvas.drawBitmap(bm3, src, dst, p);
        App.getInstance().savexiangce(result.this, bm, false);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kind", "xiangao");
        MobclickAgent.onEvent(this, "save", map);
        if (!bm3.isRecycled()) bm3.recycle();

    }

    /**
     * Offers the two save kinds only while the page is active. The negative button saves the
     * colored picture (savetuse); the positive button saves the line art (savexiangao).
     */
    public void save(View v) {
        if (resultactive) {
            myDialog.setGone().setTitle("保存").setMsg("请选择保存类型~")
                    .setNegativeButton("涂色", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savetuse();

                        }
                    }).setPositiveButton("线稿", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savexiangao();
                }
            })
                    .show();
        }
    }

    /**
     * Back first hides the imageview overlay when it is visible, and only a press with the overlay
     * hidden leaves the page; either way the event is consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (imageview != null && imageview.getVisibility() == View.VISIBLE) {
                imageview.setVisibility(View.GONE);
            } else {
                finish();
                overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters here. The poller starts before the null check, so a missing picture still
     * closes the page. ui() runs before any card exists, so the card view starts empty until
     * finishxg triggers the first draw.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.result);
        ButterKnife.bind(this);
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }
        width = App.getInstance().width;
        height = App.getInstance().height;
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
        // Picture number, both bitmaps and line opacity are taken from huatu's static fields. A
        // null bm ends setup here with a toast, and the poller closes the page.
        picnum = huatu.picnum;
        bm = huatu.bm;
        bm3 = huatu.bm3;
        xgsd = huatu.xgsd;
        totalquyu = huatu.totalquyu;
        // yx must be true before MyThread2 starts, or its while loop ends at once.
        yx = true;
        new MyThread2().start();
        if (bm == null) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
            return;
        }
        // Clamping keeps the alpha xgsd*255/100 within 0..255; 130 becomes 100 (alpha 255) and -5
        // becomes 0.
        if (xgsd > 100) {
            xgsd = 100;
        } else if (xgsd < 0) {
            xgsd = 0;
        }

        homebj = false;
        resultactive = true;
        myDialog = new MyAlertDialog(this).builder();
        ui();
        name = "";
        // Only the first line of name/name.txt is read; an empty file or a read error keeps name
        // empty.
        File nameFile = new File(index.getSDPath() + "//name/name.txt");//创建File对象
        if (nameFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(index.getSDPath() + "//name/name.txt");
                InputStreamReader isr = new InputStreamReader(fis, "UTF8");
                BufferedReader br = new BufferedReader(isr);
                try {
                    String temp = br.readLine();
                    if (temp != null) {
                        name = temp;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isr.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The nickname is used only when no stored name exists and loginbj is 2.
        if (name.length() == 0 && index.loginbj == 2 && index.nicheng.length() > 0) {
            name = index.nicheng;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kind", "" + picnum);
        MobclickAgent.onEvent(this, "result", map);
        initView();
        // A banner loads only when banneradshow is on and either vivocheck is off or the platform
        // is not 1. Any Throwable from ad setup is caught and ignored, so the rest of onCreate
        // still runs.
        if ((!App.getInstance().vivocheck || index.platform != 1) && App.getInstance().banneradshow) {
            try {
                mContext = this.getApplicationContext();
                initView();
                initTTSDKConfig();
                int dpwidth = App.getInstance().px2dp(this, width);
                // Requested width in dp has a floor of 300: if px2dp returns 280, 300 is
                // requested, while 360 stays 360.
                int targetSize = Math.max(300, dpwidth);//防止过小的情况
                int adheight = 45;
                loadExpressAd("YOUR_BANNER_CODE_ID", targetSize, adheight);
            } catch (Throwable e) {

            }
        }
        // The r folder for index.picnum is checked before finishxg creates r/<picnum>. When that
        // folder is absent and inter_tusefinish is set, a full-screen video ad is loaded and shown
        // as soon as it arrives.
        File file = new File(index.getSDPath() + "//r/" + index.picnum);
        if (App.getInstance().inter_tusefinish) {
            if (!file.exists()) {
                loadVideoAd("YOUR_FULLSCREEN_VIDEO_CODE_ID", 1);
            }
        }
        // Runs last so name and bm are ready. It ends by setting resultbj, either at once or after
        // the dialog, and that makes the poller draw the card.
        finishxg();


    }

    /**
     * Records the finish and makes sure a signature exists. The r/<picnum> folder marks the
     * picture as finished. On the first finish, when picnum is below 100000000, finish1 and that
     * folder are created and judgelevel receives huatu.totalquyu; a later visit finds the folder
     * and skips this.
     */
    public void finishxg() {
        File rdir = new File(index.getSDPath() + "//r/" + picnum);
        if (!rdir.exists()) {
            if (picnum < 100000000) {
                File rdir2 = new File(index.getSDPath() + "//finish1/");
                if (!rdir2.exists()) {
                    rdir2.mkdirs();
                }
                rdir.mkdirs();
                App.getInstance().judgelevel(huatu.totalquyu);
            }
        }

        // With no signature, the dialog must be confirmed before resultbj is set; cancel leaves it
        // at 0, so no card is drawn.
        if (name.equals("")) {
            DialogUtil dialogUtil = new DialogUtil(this);
            dialogUtil.editDialog(R.string.enter_sign_title, name, new int[]{R.string.ok, R.string.cancel});
            dialogUtil.setOnEditItemClickListener(new DialogUtil.OnEditItemClickListener() {
                @Override
                public void onItemConfirmClick(String info) {
                    name = info;

                    // The whole name folder is deleted and recreated so name.txt holds only the
                    // new text. The file is written as UTF-8, matching the reader in onCreate.
                    File rdir0 = new File(index.getSDPath() + "//name/");
                    boolean lastdeletenamedir = true;
                    if (lastdeletenamedir) {
                        if (rdir0.exists()) {
                            App.getInstance().deleteDir(rdir0);
                        }
                    }
                    rdir0.mkdirs();

                    try {
                        Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//name/name.txt", false), "UTF-8"));
                        w.write(name);
                        w.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    // Tells the poller to draw the card with the new signature.
                    resultbj = 1;
                }

                @Override
                public void onItemCancelClick() {
                }
            });
        } else {
            resultbj = 1;
        }
    }


    /**
     * Builds the share card, top to bottom: the picture with its line art, inset by offet; the
     * finishline banner across the full width; then a bottom panel (erweima_bg) holding the
     * erweima image and two text lines. Example: a 600x900 bm scales to width1 800 and height1
     * 1200, giving offet 20, offet2 40, fileWidth 840, innerWidth 800 and innerHeight 1200.
     */
    private Bitmap shangseCanvasImg(Bitmap bm, String name, String zuozheming, String xiangsushu) {
        int width1 = bm.getWidth();
        int height1 = bm.getHeight();
        // Pictures narrower than 800 px are scaled up to 800 wide, keeping aspect; wider ones keep
        // their size.
        if (width1 < 800) {
            height1 = height1 * 800 / bm.getWidth();
            width1 = 800;
        }
        int fileWidth = width1;
        // The margin is 2.5% of the picture width; offet2 adds a margin on each side to fileWidth.
        int offet = 5 * width1 / 200;
        int offet2 = 2 * offet;
        fileWidth += offet2;
        int fileHeight = height1;
        int innerWidth = fileWidth - offet2;
        // innerWidth equals width1, so innerHeight equals height1; the code below uses both for
        // the same height.
        int innerHeight = fileHeight * innerWidth / width1;
        Bitmap lastbm = BitmapFactory.decodeResource(getResources(), R.drawable.finishline);
        // Banner height follows its own aspect at the full card width.
        int finishHeight = fileWidth * lastbm.getHeight() / lastbm.getWidth();
        Bitmap zuozheline = BitmapFactory.decodeResource(getResources(), R.drawable.erweima_bg);
        int zuozhelineHeight = innerWidth * zuozheline.getHeight() / zuozheline.getWidth();
        // Total height is the picture, plus the banner, plus offet and offet2, plus the panel
        // height.
        fileHeight += finishHeight + offet + (offet2) + zuozhelineHeight;
        Bitmap bm0 = Bitmap.createBitmap(fileWidth, fileHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm0);
        Paint p = new Paint();
        p.setAlpha(255);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        canvas.drawColor(this.getResources().getColor(R.color.colorBg));
        Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());// 使用圖形的大小??
        // The picture is inset by offet at the top and on both sides.
        Rect dst = new Rect(offet, offet, fileWidth - offet, innerHeight + offet);
        canvas.drawBitmap(bm, src, dst, p);
        int tousmingdushu = xgsd * 255 / 100;
        p.setAlpha(tousmingdushu);
        // The line art uses bm's source rect, so it is sampled over the picture's width and height
        // and drawn into the same destination.
        canvas.drawBitmap(bm3, src, dst, p);
        // Full alpha is restored for the banner, panel and text.
        p.setAlpha(255);
        // The banner's top sits (offet+offet2)/2 below the picture; with offet 20 that is 30 px
        // under innerHeight.
        canvas.drawBitmap(lastbm, new Rect(0, 0, lastbm.getWidth(), lastbm.getHeight()), new Rect(0, (offet + offet2) / 2 + innerHeight, fileWidth, finishHeight + height1 + (offet + offet2) / 2), p);
        Rect src3 = new Rect(0, 0, zuozheline.getWidth(), zuozheline.getHeight());// 使用圖形的大小??
        // The panel starts offet2 below the banner and is inset by offet on both sides.
        Rect dst3 = new Rect(offet, offet2 + height1 + finishHeight, fileWidth - offet, offet2 + height1 + finishHeight + zuozhelineHeight);
        canvas.drawBitmap(zuozheline, src3, dst3, p);
        Bitmap erweima = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);
        Rect src2 = new Rect(0, 0, erweima.getWidth(), erweima.getHeight());// 使用圖形的大小??
        int erweimaheight = erweima.getHeight();
        // erweima is a fifth of the card width, with height by aspect. With fileWidth 840 it is
        // 168 px wide, placed offet2 from the left and a twelfth of the panel height below the
        // panel's top.
        int wid = fileWidth / 5;
        erweimaheight = erweimaheight * wid / erweima.getWidth();
        Rect dst2 = new Rect(offet2, dst3.top + dst3.height() / 12, offet2 + wid, dst3.top + dst3.height() / 12 + erweimaheight);
        canvas.drawBitmap(erweima, src2, dst2, p);
        Bitmap lastbm2 = App.getInstance().wenzibitmap("二次元动漫壁纸涂色", this.getResources().getColor(R.color.colorZuozhe), 0);
        Rect src4 = new Rect(0, 0, lastbm2.getWidth(), lastbm2.getHeight());
        // Title text is a quarter of the panel height and ends a seventh of the panel height above
        // its bottom; its width follows the rendered text's aspect. A 240 px panel gives a 60 px
        // tall title.
        int hh3 = dst3.height() * 1 / 4;
        int ww3 = lastbm2.getWidth() * hh3 / lastbm2.getHeight();
        Rect dst4 = new Rect(offet2 + wid + offet, dst3.bottom - dst3.height() / 7 - hh3, offet2 + wid + ww3 + offet, dst3.bottom - dst3.height() / 7);
        canvas.drawBitmap(lastbm2, src4, dst4, p);
        Bitmap lastbm3 = App.getInstance().wenzibitmap("涂色者: " + name, this.getResources().getColor(R.color.colorZuozhe), 0);
        // The signature line is a third of the panel height (80 px for a 240 px panel). It starts
        // a sixth of the way down the panel, to the right of erweima.
        int hh2 = dst3.height() * 1 / 3;
        int ww2 = lastbm3.getWidth() * hh2 / lastbm3.getHeight();
        Rect src3wz = new Rect(0, 0, lastbm3.getWidth(), lastbm3.getHeight());
        Rect dst3wz = new Rect(offet2 + wid + offet, dst3.top + dst3.height() / 6, offet2 + wid + ww2 + offet, dst3.top + dst3.height() / 6 + hh2);
        canvas.drawBitmap(lastbm3, src3wz, dst3wz, p);
        // Only the three decoded resources are recycled here; bm0 goes back to the caller, which
        // keeps it as bmresult.
        if (!erweima.isRecycled()) erweima.recycle();
        if (!zuozheline.isRecycled()) zuozheline.recycle();
        if (!lastbm.isRecycled()) lastbm.recycle();
        return bm0;
    }

    /**
     * Draws the card on the main thread in answer to message 2. When the 1f folder exists, a
     * random index 0..19 picks a name: the first with weight 3, the next five with weight 2 each,
     * the last seven with weight 1 each. On the first run the folder is made and the default name
     * stays. The new card becomes bmresult and is shown in resultview.
     */
    public void zuotu() {
        if (bm == null) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
            return;
        }
        File dir = new File(index.getSDPath() + "//1f");
        String zuozheming = "达·芬奇";
        if (dir.exists()) {
            int xssj = (int) (Math.random() * 20);
            if (xssj == 0 || xssj == 1 || xssj == 2) {
                zuozheming = "宫崎骏";
            } else if (xssj == 3 || xssj == 4) {
                zuozheming = "新海诚";
            } else if (xssj == 5 || xssj == 6) {
                zuozheming = "梵高";
            } else if (xssj == 7 || xssj == 8) {
                zuozheming = "达·芬奇";
            } else if (xssj == 9 || xssj == 10) {
                zuozheming = "徐悲鸿";
            } else if (xssj == 11 || xssj == 12) {
                zuozheming = "张大千";
            } else if (xssj == 13) {
                zuozheming = "莫奈";
            } else if (xssj == 14) {
                zuozheming = "伦勃朗";
            } else if (xssj == 15) {
                zuozheming = "毕加索";
            } else if (xssj == 16) {
                zuozheming = "米开朗基罗";
            } else if (xssj == 17) {
                zuozheming = "吴道子";
            } else if (xssj == 18) {
                zuozheming = "顾恺之";
            } else if (xssj == 19) {
                zuozheming = "保罗·塞尚";
            } else {
                zuozheming = "宫崎骏";
            }
        } else {
            dir.mkdirs();
        }
        String xiangsushu = "1%";
        bmresult = shangseCanvasImg(bm, name, zuozheming, xiangsushu);
        resultview.setImageBitmap(bmresult);

    }

    //解锁后保存原图的方法
    public void jiesuodone(int kind) {
        // Only kind 1 saves. The reference picture from getshilibm goes to the gallery, is logged
        // as yuantu and then recycled; a null picture gives the failure toast.
        Bitmap tu = App.getInstance().getshilibm(picnum);
        if (kind == 1) {
            if (tu == null) {
                App.getInstance().inform_toast(result.this, resultactive, "保存失败！");
                return;
            }
            App.getInstance().savexiangce(result.this, tu, false);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("kind", "yuantu");
            MobclickAgent.onEvent(this, "save", map);
            if (!tu.isRecycled()) tu.recycle();
        }
    }

    /**
     * Same save-and-redraw flow as the dialog in finishxg, but opened from a button with the
     * current name prefilled; confirming redraws the card with the new signature.
     */
    public void changeqianming(View v) {
        DialogUtil dialogUtil = new DialogUtil(result.this);
        dialogUtil.editDialog(R.string.enter_sign_title, name, new int[]{R.string.ok, R.string.cancel});
        dialogUtil.setOnEditItemClickListener(new DialogUtil.OnEditItemClickListener() {
            @Override
            public void onItemConfirmClick(String info) {
                name = info;

                File rdir0 = new File(index.getSDPath() + "//name/");
                boolean lastdeletenamedir = true;
                if (lastdeletenamedir) {
                    if (rdir0.exists()) {
                        App.getInstance().deleteDir(rdir0);
                    }
                }
                rdir0.mkdirs();

                try {
                    Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//name/name.txt", false), "UTF-8"));
                    w.write(name);
                    w.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                resultbj = 1;
            }

            @Override
            public void onItemCancelClick() {
            }
        });

    }

    /**
     * Binds the card view and the overlay. One tap on the card hides both bars, sliding save down
     * and sign up; the next tap slides them back, and isShow records which state is showing.
     */
    public void ui() {
        if (bm == null) {
            App.getInstance().inform_toast(this, "手机内存不足，退出页面");
            finishbj = true;
            return;
        }
        resultview = findViewById(R.id.result);
        resultview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    setSign.setVisibility(View.GONE);
                    setSave.setVisibility(View.GONE);

                    setSave.setAnimation(AnimationUtil.moveToViewBottom());
                    setSign.setAnimation(AnimationUtil.moveToViewTop());

                } else {
                    isShow = true;
                    setSign.setVisibility(View.VISIBLE);
                    setSave.setVisibility(View.VISIBLE);

                    setSign.setAnimation(AnimationUtil.moveToViewLocation2());
                    setSave.setAnimation(AnimationUtil.moveToViewLocation());
                }
            }
        });
        // bmresult is normally still null at this point; zuotu sets the real card later.
        resultview.setImageBitmap(bmresult);
        shadow = findViewById(R.id.shadow);
        imageview = findViewById(R.id.imageview);
        // The overlay starts hidden; onKeyDown hides it again on back.
        imageview.setVisibility(View.GONE);


    }

    /**
     * While yx is true, polls about every 100 ms and turns flag changes into handler messages, so
     * work triggered by setup or dialogs runs on the main thread. resultbj is answered after 20 ms
     * and finishbj after 2 s; each flag is reset after its message is posted.
     */
    class MyThread2 extends Thread {
        public MyThread2() {
        }

        @Override
        public void run() // 重写run方法
        {
            while (yx) {

                if (resultbj == 1) {
                    App.getInstance().delay(20);
                    Message message = new Message();
                    message.what = 2;
                    myHandler.sendMessage(message);
                    resultbj = 0;
                }
                if (finishbj == true) {
                    App.getInstance().delay(2000);
                    Message message = new Message();
                    message.what = 404;
                    myHandler.sendMessage(message);
                    finishbj = false;
                }


                App.getInstance().delay(100);
            }
        }
    }
    //网络相关

    public int tzbj = 0;


    /**
     * One-shot socket request to Constants.domain on port 51700. The beiyong fields carry optional
     * values through the constructors, and relinkcout counts connection retries.
     */
    class MyThread extends Thread {
        int ckind = 1;  //记录客户端类型
        int kind = 0;

        int beiyong = 0;
        int beiyong2 = 0;
        int beiyong3 = 0;
        int beiyong4 = 0;
        String beiyongstr = "";
        String beiyongstr2 = "";
        String beiyongstr3 = "";
        Bitmap beiyongbm;

        public MyThread(int ckind0, int kind0) {
            ckind = ckind0;
            kind = kind0;

        }

        public MyThread(int ckind0, int kind0, int beiyong0) {
            ckind = ckind0;
            kind = kind0;

            beiyong = beiyong0;
        }

        public MyThread(int ckind0, int kind0, int beiyong0, int beiyong02) {
            ckind = ckind0;
            kind = kind0;

            beiyong = beiyong0;
            beiyong2 = beiyong02;
        }

        public MyThread(int ckind0, int kind0, int beiyong0, int beiyong02, int beiyong03) {
            ckind = ckind0;
            kind = kind0;

            beiyong = beiyong0;
            beiyong2 = beiyong02;
            beiyong3 = beiyong03;
        }

        public MyThread(int ckind0, int kind0, int beiyong0, int beiyong02, int beiyong03, int beiyong04,
                        String beiyongstr0, String beiyongstr02, String beiyongstr03, Bitmap beiyongbm0, int relinkcout0) {
            ckind = ckind0;
            kind = kind0;

            beiyong = beiyong0;
            beiyong2 = beiyong02;
            beiyong3 = beiyong03;
            beiyong4 = beiyong04;
            beiyongstr = beiyongstr0;
            beiyongstr2 = beiyongstr02;
            beiyongstr3 = beiyongstr03;
            beiyongbm = beiyongbm0;
            relinkcout = relinkcout0;
        }

        public MyThread(int ckind0, int kind0, int beiyong0, int beiyong02, int beiyong03, String beiyongstr0) {
            ckind = ckind0;
            kind = kind0;

            beiyong = beiyong0;
            beiyong2 = beiyong02;
            beiyong3 = beiyong03;
            beiyongstr = beiyongstr0;
        }

        int relinkcout = 0;

        @Override
        public void run() // 重写run方法
        {
            // The connect timeout grows with each retry: 500 ms at relinkcout 0, 1000 ms at 1, up
            // to 2500 ms at 4. From relinkcout 5 on, the 8000 ms TIMEOUT is used.
            int TIMEOUT = 8000;
            Socket client = new Socket();
            try {
                if (relinkcout < 5) {
                    client.connect(new InetSocketAddress(Constants.domain, 51700), 500 + relinkcout * 500);
                } else {
                    client.connect(new InetSocketAddress(Constants.domain, 51700), TIMEOUT);
                }
            } catch (Throwable e) {
                // When relinkcout is below 5, a new MyThread is started with the same arguments
                // and relinkcout+1, and this one ends. Failures at 0 through 4 therefore lead to a
                // sixth try with 8000 ms.
                try {
                    if (relinkcout < 5) {
                        relinkcout++;
                        Thread thread = new result.MyThread(ckind, kind, beiyong,
                                beiyong2, beiyong3, beiyong4, beiyongstr, beiyongstr2, beiyongstr3, beiyongbm, relinkcout
                        );
                        thread.start();
                        client.close();
                        return;

                    }
                } catch (Throwable e1) {
                    try {
                        client.close();
                    } catch (Throwable e2) {

                    }
                    return;
                }
            }
            // After a failed connect with relinkcout already at 5, control reaches here with an
            // unconnected socket. getOutputStream then throws, and the catch closes the socket.
            try {
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                DataInputStream dis = new DataInputStream(client.getInputStream());
                // netpublic runs the common exchange for ckind; for ckind 2, index.id and kind
                // follow as two ints.
                App.getInstance().netpublic(client, dis, out, ckind);

                if (ckind == 2) {
                    out.writeInt(index.id);
                    out.writeInt(kind);
                }

                client.close();
            } catch (Throwable e) {
                try {
                    client.close();
                } catch (Throwable e2) {

                }


            }


        }

    }

    /**
     * Region count copied from huatu in onCreate.
     */
    public int totalquyu = 0;
    public int sharekind = 1;


    //集成微信模块
    public void wechat(View view) {
        // Every share method needs the card, so nothing happens until zuotu has set bmresult. The
        // card is the shared image, with a 500x500 thumbnail from imageZoom, and tzbj plus an
        // analytics event record the target.
        if (bmresult != null) {
            sharekind = 1;
            UMImage image = new UMImage(this, bmresult);
            //分享图
            Bitmap bitmapsmall = App.getInstance().imageZoom(bmresult, 500, 500);
            image.setThumb(new UMImage(this, bitmapsmall));
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj = 2;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("kind", "wechat");
            MobclickAgent.onEvent(this, "fenxiangresult", map);

        }

    }

    /**
     * Same flow as wechat, but to SHARE_MEDIA.WEIXIN_CIRCLE with tzbj 1.
     */
    public void wechatm(View view) {
        if (bmresult != null) {
            sharekind = 1;
            UMImage image = new UMImage(this, bmresult);
            //分享图
            Bitmap bitmapsmall = App.getInstance().imageZoom(bmresult, 500, 500);
            image.setThumb(new UMImage(this, bitmapsmall));
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj = 1;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("kind", "wechatm");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }

    /**
     * Same flow as wechat, but to SHARE_MEDIA.QZONE with tzbj 4.
     */
    public void qzone(View view) {
        if (bmresult != null) {
            sharekind = 1;
            UMImage image = new UMImage(this, bmresult);
            //分享图
            Bitmap bitmapsmall = App.getInstance().imageZoom(bmresult, 500, 500);
            image.setThumb(new UMImage(this, bitmapsmall));
            new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj = 4;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("kind", "qzone");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }

    /**
     * Same flow as wechat, but to SHARE_MEDIA.QQ with tzbj 3, plus two trace logs.
     */
    public void qq(View view) {
        Log.i("teeeeest", "qq:1 ");
        if (bmresult != null) {
            Log.i("teeeeest", "qq:2 ");
            sharekind = 1;
            UMImage image = new UMImage(this, bmresult);
            //分享图
            Bitmap bitmapsmall = App.getInstance().imageZoom(bmresult, 500, 500);
            image.setThumb(new UMImage(this, bitmapsmall));
            new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj = 3;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("kind", "qq");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }

    /**
     * Share sheet whose four button ids map to qq, wechat, wechatm and qzone; those methods do not
     * read their View argument, so null is passed.
     */
    public void fenxiang(View v) {
        new DialogUtil(this).shareDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.select_one:
                        qq(null);
                        break;
                    case R.id.select_two:
                        wechat(null);
                        break;
                    case R.id.select_four:
                        qzone(null);
                        break;
                    case R.id.select_three:
                        wechatm(null);
                        break;
                }

            }
        });
    }

    /**
     * Banner container: hidden by initView, shown when a load starts, and hidden again on error or
     * an empty result.
     */
    private FrameLayout mExpressContainer;

    /**
     * Must run before loadExpressAd, which uses the mTTAdNative set here.
     */
    private void initTTSDKConfig() {
        //创建TTAdNative对象,准备加载广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }


    /**
     * Looks up and hides the banner container; onCreate calls it once before the ad branch and
     * again inside it.
     */
    private void initView() {
        mExpressContainer = findViewById(R.id.express_container);
        mExpressContainer.setVisibility(View.GONE);
    }

    private TTAdNative mTTAdNative;

    /**
     * Requests up to three banner ads sized expressViewWidth x expressViewHeight dp, but uses only
     * the first. It sets that ad to rotate every 30 s and renders it; the rendered view is added
     * in bindAdListener's onRenderSuccess.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        //remove previous bnr
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.VISIBLE);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(result.this, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result hides the container and leaves mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    mExpressContainer.setVisibility(View.GONE);
                    return;
                }
                MobclickAgent.onEvent(result.this, "resultbannerad");
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);

                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private TTNativeExpressAd mTTAd;

    /**
     * Wires the render and dislike callbacks, plus download callbacks for interaction type 4 only.
     * On render success the container is cleared first, so only one banner view is shown.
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
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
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
                TToast.show(result.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(result.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom style needs filter words; without them no dislike dialog is set.
        // bindAdListener passes false, so the default popup path below is the one taken from this
        // page.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(result.this, words);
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
        ad.setDislikeCallback(result.this, new TTAdDislike.DislikeInteractionCallback() {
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

    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean mHasShowDownload = false;

    /**
     * Loads a full-screen video ad for the given orientation (onCreate passes 1) with its own
     * TTAdNative. It shows the ad as soon as it loads; the interaction callbacks only log.
     */
    private void loadVideoAd(String codeId, int orientation) {
        //创建TTAdNative对象
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loadVideoAd", "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("loadVideoAd", "FullVideoAd loaded  广告类型：" + ad.getInteractionType());
                mttFullVideoAd = ad;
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
                        // Resets the one-time flag so the next download shows its toast again.
                        mHasShowDownload = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // mHasShowDownload limits the downloading toast to once per download.
                        if (!mHasShowDownload) {
                            mHasShowDownload = true;
                            TToast.show(result.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(result.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(result.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(result.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(result.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
                if (mttFullVideoAd != null) {
                    //在获取到广告后直接展示
                    mttFullVideoAd.showFullScreenVideoAd(result.this);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("loadInteraction", "Callback --> onFullScreenVideoCached");
            }
        });
    }


    /**
     * Recycles only the bitmaps this page composed; bm and bm3 are the same objects as huatu's
     * fields, so they are only dropped. Clearing yx ends MyThread2, and clearing resultactive
     * blocks save(View).
     */
    protected void onDestroy() {
        if (bmresult != null && !bmresult.isRecycled()) {
            bmresult.recycle();
        }
        if (bmresult2 != null && !bmresult2.isRecycled()) {
            bmresult2.recycle();
        }
        yx = false;
        resultactive = false;
        UMShareAPI.get(this).release();
        App.getInstance().removeActivity(this);
        bm = null;
        bm3 = null;

        super.onDestroy();
    }

}

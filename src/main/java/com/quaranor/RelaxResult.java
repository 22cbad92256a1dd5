/*
 * Shows the finished coloring from the Relax screen as a framed result picture, lets the user
 * save, share and sign it, and shows a banner and sometimes a full-screen video ad. onCreate
 * copies the picture number, the painted bitmap and the line-art bitmap from Relax's static
 * fields, starts a polling thread, loads the signature from name/name.txt and calls finishxg.
 * finishxg either asks for a name or sets resultbj. The poller turns resultbj into a handler
 * message that runs zuotu on the main thread to build bmresult, and turns finishbj into a delayed
 * finish. The share methods send bmresult; saving draws from bm and bm3 or reads files from
 * storage, and onDestroy stops the poller through yx.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relax must have set picnum, bm, bm3 and totalquyu before this activity starts; a null bm makes
 * the page close itself about two seconds later.
 */
@SuppressLint("ResourceType")
public class RelaxResult extends BaseActivity{
    /**
     * The signature drawn on the result card; while it is empty, finishxg opens the name dialog
     * instead of drawing straight away.
     */
    public String name="";                                                                          //签名
    public ImageButton result;                                                                      //结果
    /**
     * The framed card built by zuotu; the share methods send it and do nothing while it is null,
     * and onDestroy recycles it.
     */
    public Bitmap bmresult=null;
    public Bitmap bmresult2=null;
    /**
     * Keeps MyThread2 looping; it is volatile so the poller sees the false written by onDestroy
     * and leaves its loop.
     */
    public volatile boolean yx=false;                                                               //本页面是否运行
    public static boolean homebj;
    /**
     * True from onCreate (once bm is known to exist) until onDestroy; it gates the save dialog and
     * is passed along with several toasts.
     */
    public static boolean RelaxResultactive;
    /**
     * Set by finishxg and the name dialogs, then polled by MyThread2, which resets it to 0 after
     * posting message 2 so that zuotu runs once per request.
     */
    public int resultbj=0;                                                                          //1表示需要生成结果图
    /**
     * MyThread2 waits 2000 ms after seeing this flag, then posts 404 to close the page and clears
     * the flag.
     */
    public boolean finishbj=false;                                                                  //true表示本页面失败，需要退出
    public boolean fbflag=false;
    public int height,width;
    public int picnum=0;                                                                            //图片编号
    /**
     * onCreate forces xgsd to 100 and copies totalquyu from Relax, while finishxg reads
     * Relax.totalquyu directly.
     */
    public int xgsd=100,totalquyu=0;                                                               //透明度，区域总数
    public View shadow;
    public ProgressDialog dialog =null;
    public Bitmap bm,bm3; //原图，线图
    public ImageView imageview;                                                                    //块点击时的显示

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views; MyThread2 posts to it from its background loop.
     */
    public Handler myHandler = new Handler()//主页面主线程
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) //生成结果图
            {
                zuotu();
            }
            else if(msg.what==404)//结束
            {
                finish();
                overridePendingTransition(R.anim.zoominleft,R.anim.zoomoutright);
            }
            else if(msg.what==405)//内存不足提示
            {
                App.getInstance().inform_toast(RelaxResult.this,"手机内存不足，退出页面");
            }
        }
    };
    /**
     * Layout click handler; it closes the page with the same slide-back animation used by the back
     * key and by message 404.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.zoominleft,R.anim.zoomoutright);
    }

    @Override
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        // Counts resumed activities in App.activityjs; onPause decrements it again, but never
        // below 0.
        App.activityjs++;
        // bm can be null if Relax has no bitmap left; setting finishbj lets the poller close the
        // page after its delay.
        if(bm==null)
        {
            App.getInstance().inform_toast(RelaxResult.this,"手机内存不足，退出页面");
            finishbj=true;
        }
     }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if(App.activityjs>0)
        {
            App.activityjs--;
        }
    }
    /**
     * Saves the painting with the line art laid over it. bm3 is stretched over a copy of bm, so
     * the two need not match in size. bm itself stays untouched; only the copy is recycled after
     * being handed to savexiangce, and a save event of kind tuse is then logged.
     */
    private void savetuse()
    {
        // The copy must be mutable for Canvas to draw into it; ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        Canvas tuseCanvas = new Canvas(bitmap);
        Paint paidingtu = new Paint();//创建画笔
        paidingtu.setAlpha(255);//透明度
        paidingtu.setAntiAlias(true);//抗锯齿
        paidingtu.setDither(true);//防抖动
        paidingtu.setFilterBitmap(true);//使得bitmap放大后变得平滑
        // The whole of bm3 is the source and the whole of bm the destination; for example, a
        // 600x800 bm3 over a 1200x1600 bm is doubled in each direction.
        Rect src = new Rect(0, 0, bm3.getWidth(),bm3.getHeight());
        Rect dst = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        // xgsd 0..100 maps to alpha 0..255, e.g. 100 gives 255 and 50 gives 127.
        paidingtu.setAlpha(xgsd * 255 / 100);
        tuseCanvas.drawBitmap(bm3, src, dst, paidingtu);
        App.getInstance().savexiangce(this,bitmap,false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("kind", "tuse");
        MobclickAgent.onEvent(this, "save", map);
        if (bitmap.isRecycled()==false) {
            bitmap.recycle();
        }
    }
    /**
     * Acts only while the page is active; the dialog's negative button saves the painting through
     * savetuse and the positive one saves the line art through savexiangao.
     */
    public void save(View view) {
        if(RelaxResultactive) {
            myDialog.setGone().setTitle("保存").setMsg("请选择保存类型~").setNegativeButton("壁纸", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savetuse();
                }
            }).setPositiveButton("线稿", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savexiangao();
                }
            }).show();
        }
     }

    /**
     * Saves only the line art, read from zuixinpic/<picnum>/lunkuodata. A missing or bad file gives the
     * "保存失败" toast and saves nothing.
     */
    private void savexiangao()
    {
        Bitmap xgbm=null;
        // try-with-resources closes the stream. A missing file throws here, and undecodable data
        // makes decodeStream return null so that copy throws; the catch absorbs both, leaving xgbm
        // null for the failure branch.
        try (FileInputStream in = new FileInputStream(index.getSDPath()+"//zuixinpic/"+picnum+"/lunkuodata")) {
            xgbm= BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(xgbm==null)
        {
            App.getInstance().inform_toast(this,RelaxResultactive,"保存失败！");
        }
        else
        {
            // The output has the same size as the line art, and it is filled with white first so
            // that transparent parts of the line art come out white rather than clear.
            int width = xgbm.getWidth();
            int height = xgbm.getHeight();
            Bitmap newbm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newbm);

            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();//创建画笔
            paint.setAlpha(255);//透明度为不透明
            paint.setAntiAlias(true);//抗锯齿
            paint.setDither(true);//防抖动
            paint.setFilterBitmap(true);//使得bitmap放大后变得平滑
            // src and dst are both the full size of newbm, which equals that of xgbm, so the line
            // art is copied 1:1.
            Rect src = new Rect(0, 0, newbm.getWidth(), newbm.getHeight());
            Rect dst = new Rect(0, 0, newbm.getWidth(),newbm.getHeight());
            canvas.drawBitmap(xgbm,src, dst,paint);//把xgbm画到newbm上

            App.getInstance().savexiangce(this, newbm, false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("kind", "xiangao");
            MobclickAgent.onEvent(this, "save", map);
            if (xgbm.isRecycled()==false) {
                xgbm.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first closes the preview in imageview when it is visible, and only a later press
        // leaves the page; returning true stops the default back handling in both cases.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            if(imageview!=null&&imageview.getVisibility()==View.VISIBLE)
            {
                imageview.setVisibility(View.GONE);
            }
            else
            {
                finish();
                overridePendingTransition(R.anim.zoominleft,R.anim.zoomoutright);
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * The r/<picnum> directory marks a picture as completed. On the first completion of a picnum
     * below 100000000, this creates finish1 and the marker and calls judgelevel with Relax's
     * region count. With no name yet, the edit dialog sets resultbj only on confirm, so cancelling
     * leaves no card drawn until changeqianming is used; with a name, resultbj is set at once for
     * MyThread2.
     */
    public void finishxg()//记录完成状态，并在需要时让用户填写签名
    {
        File file = new File(index.getSDPath()+"//r/" + picnum);
        if (!file.exists()) // 如果此图从没被完成过
        {
            if(picnum<100000000)
            {
                File finishfile = new File(index.getSDPath()+"//finish1/");
                if (!finishfile.exists()) {
                    finishfile.mkdirs();
                }
                file.mkdirs();
                App.getInstance().judgelevel(Relax.totalquyu);
            }
        }

        if (name.equals("")) {
                            DialogUtil util = new DialogUtil(this);
                            util.editDialog(R.string.enter_sign_title, name, new int[]{R.string.ok, R.string.cancel});
                            util.setOnEditItemClickListener(new DialogUtil.OnEditItemClickListener() {

                               @Override
                               public void onItemConfirmClick(String string) {
                                   name = string;
                                   // The name directory is deleted and recreated so that name.txt
                                   // holds only the new signature; it is written as UTF-8 with
                                   // append off, which matches the reader in onCreate.
                                   File namefile = new File(index.getSDPath() + "//name/");
                                   if (namefile.exists()) {
                                       App.getInstance().deleteDir(namefile);
                                   }
                                   namefile.mkdirs();
                                   try {
                                       Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//name/name.txt", false), "UTF-8"));
                                       output.write(name);
                                       output.close();
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                                   // This runs even when the write failed, because that exception
                                   // is only printed, so the card still shows the new name for
                                   // this session.
                                   resultbj=1;
                               }
                               @Override
                               public void onItemCancelClick() {
                               }
                            });
        } else //如果已经设置过名字
        {
            resultbj=1;
        }
    }

    /**
     * Runs on the main thread from message 2 and guards against a null bm, as ui does. It then
     * picks an author string and today's date, and replaces bmresult and the button image with a
     * freshly built card.
     */
    public void zuotu()
    {
        if(bm==null)
        {
            App.getInstance().inform_toast(RelaxResult.this,"手机内存不足，退出页面");
            finishbj=true;
            return;
        }
        String author = "达·芬奇";
        File file = new File(index.getSDPath() + "//1f");
        String time = "";
        // The random author is used only once 1f exists; the first run ever creates the directory
        // and keeps the default. d = (int)(Math.random()*20) lies in 0..19, so for example d = 1
        // hits a three-value branch (chance 3/20), while d = 13 hits a single-value branch (1/20).
        if (file.exists()) {
            double random = Math.random() * 20;
            int d = (int) random;
            if (d == 0 || d == 1 || d == 2) {
                author = "宫崎骏";
            } else if (d == 3 || d == 4) {
                author = "新海诚";
            } else if (d == 5 || d == 6) {
                author = "梵高";
            } else if (d == 7 || d == 8) {
                author = "达·芬奇";
            } else if (d == 9 || d == 10) {
                author = "徐悲鸿";
            } else if (d == 11 || d == 12) {
                author = "张大千";
            } else if (d == 13) {
                author = "莫奈";
            } else if (d == 14) {
                author = "伦勃朗";
            } else if (d == 15) {
                author = "毕加索";
            } else if (d == 16) {
                author = "米开朗基罗";
            } else if (d == 17) {
                author = "吴道子";
            } else if (d == 18) {
                author = "顾恺之";
            } else if (d == 19) {
                author = "保罗·塞尚";
            } else {
                author = "宫崎骏";
            }
        } else {
            file.mkdirs();
        }
        // SimpleDateFormat uses the default locale and time zone, so the date follows the device
        // settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();  //获取当前时间
        String str = formatter.format(curDate);
        time="日期:"+str;
        bmresult = shangseCanvasImg(bm, name,author,"1%",time);
        result.setImageBitmap(bmresult);
    }

     /**
      * Lays out the card from top to bottom: the picture, a guide line, then a QR background
      * carrying the QR code and two text lines, with padding as the margin. For example, an
      * 800x1000 bm becomes 1200x1500, padding = 1200*5/200 = 30 and all_width = 1260. The guide
      * line and the QR background keep their aspect ratios at the full and inner width, and
      * all_height = their heights + 1500 + 90. The caller owns the returned bitmap.
      */
     private Bitmap shangseCanvasImg(Bitmap bm, String name,String author,String probability,String time) {
        int bm_width = bm.getWidth();
        int bm_height = bm.getHeight();
        // Pictures narrower than 1200 are upscaled to 1200 wide, with the height scaled by the
        // same ratio; wider pictures keep their size.
        if(bm_width<1200)
        {
            bm_height=bm_height*1200/bm.getWidth();
            bm_width=1200;
        }
        int padding = bm_width*5/200;                                                               //与边框的距离
        int all_width=bm_width+2*padding;
        Bitmap finishline=BitmapFactory.decodeResource(getResources(),R.drawable.finishline);
        int finishline_height=finishline.getHeight()*all_width/finishline.getWidth();
        Bitmap erweimabg = BitmapFactory.decodeResource(getResources(), R.drawable.erweima_bg);  //创建二维码背景图片
        int erweimabg_height=erweimabg.getHeight()*(all_width-2*padding)/erweimabg.getWidth();
        int all_height=finishline_height+erweimabg_height+bm_height+3*padding; //3*padding为上下及对准线与二维码背景之间的间距
        Bitmap newbm = Bitmap.createBitmap(all_width,all_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbm);
        Paint paint = new Paint();//创建画笔
        paint.setAlpha(255);//透明度为不透明
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        paint.setFilterBitmap(true);//使得bitmap放大后变得平滑
        int color=getResources().getColor(R.color.colorBg);
        canvas.drawColor(color); //填充背景
        Rect srcsrc = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        // The destination spans bm_width rather than bm.getWidth(), so the upscaling happens in
        // this draw; with padding 30, the 1200x1500 picture covers x 30..1230 and y 30..1530.
        Rect srcdes1 = new Rect(padding, padding, all_width-padding, bm_height+padding);//先把传入的bitmap画到新建的内存中
        canvas.drawBitmap(bm, srcsrc, srcdes1, paint);
        Rect finishlineSrc = new Rect(0, 0, finishline.getWidth(), finishline.getHeight());
        // Starts at bm_height + 1.5 padding, which is 1545 in the example, leaving half a padding
        // (15) below the picture's bottom at 1530; the line spans the full width without side
        // margins.
        Rect finishlineDes = new Rect(0,bm_height+3*padding/2,all_width,finishline_height+bm_height+3*padding/2);

        canvas.drawBitmap(finishline, finishlineSrc, finishlineDes, paint);//绘制对准线

        Rect erweimabgSrc = new Rect(0, 0, erweimabg.getWidth(), erweimabg.getHeight());
        // Two paddings plus the guide line's height below bm_height, which leaves another 15-pixel
        // gap after the line; the background's bottom then sits exactly one padding above
        // all_height.
        int erweimabg_top=bm_height+2*padding+finishline_height;
        Rect erweimabgDes = new Rect(padding,erweimabg_top,all_width-padding,erweimabg_top+erweimabg_height);
        canvas.drawBitmap(erweimabg, erweimabgSrc, erweimabgDes, paint);

        Bitmap erweima = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);  //创建二维码图片
        Rect erweimaSrc = new Rect(0, 0, erweima.getWidth(), erweima.getHeight());
        int erweima_width=all_width/5;                                                              //二维码的宽度为总宽度的1/5
        int erweimaDes_height=erweima.getHeight()*erweima_width/erweima.getWidth();
        int erweimaDes_top=erweimabg_top+erweimabg_height/12;                                       //erweimaDes_top为绘制时二维码距顶部高度
        // The QR code sits two paddings from the left (one inside the background) and a twelfth of
        // the background height below its top; its height follows the image's aspect ratio at 252
        // wide in a 1260-wide card.
        Rect erweimaDes = new Rect(2*padding,erweimaDes_top,2*padding+erweima_width,erweimaDes_height+erweimaDes_top);
        canvas.drawBitmap(erweima, erweimaSrc, erweimaDes, paint);
        int wenzileft=erweima_width+3*padding;                                                      //文字绘制距离左边的距离，等于二维码宽度+3个边距
        int wenzisize=1;                                                                           //wenzisize为文字放大的系数
        // Text bitmaps from wenzibitmap are scaled by height, with widths following their aspect
        // ratio, and both lines start at wenzileft, which is 252 + 90 = 342 in the example.
        Bitmap wenzibitmapname = App.getInstance().wenzibitmap("二次元动漫壁纸涂色", getResources().getColor(R.color.colorZuozhe), 0);
        Rect wenzisrcname = new Rect(0, 0, wenzibitmapname.getWidth(), wenzibitmapname.getHeight());
        int wenziheightname=erweimabgDes.height()*wenzisize/4;                                    //文字框高度，此为二维码背景框高度的1/4乘以系数
        int wenzidesname_width=wenzibitmapname.getWidth()*wenziheightname/wenzibitmapname.getHeight(); //文字框宽度
        int wenzidesname_bottom=erweimabgDes.bottom-erweimabgDes.height()/7;                       //文字框底部，距背景框底部为背景高度的1/7
        Rect wenzidesname = new Rect(wenzileft,wenzidesname_bottom-wenziheightname,wenzidesname_width+wenzileft,wenzidesname_bottom);
        canvas.drawBitmap(wenzibitmapname, wenzisrcname, wenzidesname, paint); //绘制文字：二次元动漫壁纸涂色
        // The signer line is a third of the background height tall and starts a sixth below the
        // background top, so it ends at the middle, above the title line, whose bottom lies a
        // seventh above the background bottom.
        Bitmap wenzibitmap = App.getInstance().wenzibitmap("涂色者: "+name, getResources().getColor(R.color.colorZuozhe), 0);
        Rect wenzisrc = new Rect(0, 0, wenzibitmap.getWidth(), wenzibitmap.getHeight());
        int wenziheight=erweimabgDes.height()*wenzisize/3;
        int wenzides_width=wenzibitmap.getWidth()*wenziheight/wenzibitmap.getHeight();
        int wenzides_paddingtop=erweimabgDes.top+erweimabgDes.height()/6;
        Rect wenzides = new Rect(wenzileft,wenzides_paddingtop,wenzides_width+wenzileft,wenzides_paddingtop+wenziheight);
        canvas.drawBitmap(wenzibitmap, wenzisrc, wenzides, paint); //绘制文字：涂色者：***
        // The three decoded resources are needed only for this drawing, so they are recycled
        // before newbm is returned.
        if(erweima.isRecycled()==false)erweima.recycle();
        if(erweimabg.isRecycled()==false)erweimabg.recycle();
        if(finishline.isRecycled()==false)finishline.recycle();
        return newbm;
    }

    /**
     * Kind 1 saves the bitmap from getshilibm(picnum), recycles it and logs kind yuantu; a null
     * bitmap gives the failure toast, and for any other kind the fetched bitmap is left unused.
     */
    public void jiesuodone(int kind)//1为保存原图
    {
        Bitmap bitmap=App.getInstance().getshilibm(picnum);
        if(kind==1)//保存原图
        {
            if(bitmap==null)
            {
                App.getInstance().inform_toast(RelaxResult.this,RelaxResultactive,"保存失败！");
            }
            else
            {
                App.getInstance().savexiangce(this, bitmap, false);
                Map<String, String> map = new HashMap<String, String>();
                map.put("kind", "yuantu");
                MobclickAgent.onEvent(this, "save", map);
                if (bitmap.isRecycled()==false) {
                    bitmap.recycle();
                }
            }
        }
    }
    /**
     * Maps the four buttons of the share dialog to qq, wechat, wechatm and qzone; any other id is
     * ignored.
     */
    public void fenxiang(View view) {
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.shareDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.select_one:
                        qq(null);
                        break;
                    case R.id.select_two:
                        wechat(null);
                        break;
                    case R.id.select_three:
                        wechatm(null);
                        break;
                    case R.id.select_four:
                        qzone(null);
                        break;
                }
            }
        });
    }
    /**
     * Each share method does nothing until zuotu has built bmresult. The full card is sent with a
     * thumbnail from imageZoom(bmresult, 500, 500), tzbj records the target so
     * umShareListener.onStart can pick its toast, and the event is logged under fenxiangresult.
     */
    public void wechat(View view) {
        if(bmresult!=null) {
            sharekind=1;
            UMImage image = new UMImage(this,bmresult);
            Bitmap fxsuobm=App.getInstance().imageZoom(bmresult,500,500);
            UMImage fxthumb = new UMImage(this, fxsuobm);
            image.setThumb(fxthumb);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj=2;
            Map<String, String> map = new HashMap<String, String>();
            map.put("kind", "wechat");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }

    /**
     * Same flow as wechat, with SHARE_MEDIA.QQ as the target and tzbj set to 3.
     */
    public void qq(View view) {
        if(bmresult!=null) {
            sharekind=1;
            UMImage image = new UMImage(RelaxResult.this,bmresult);
            Bitmap fxsuobm=App.getInstance().imageZoom(bmresult,500,500);
            UMImage fxthumb = new UMImage(this, fxsuobm);
            image.setThumb(fxthumb);
            new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj=3;
            Map<String, String> map = new HashMap<String, String>();
            map.put("kind", "qq");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }
    /**
     * Same flow as wechat, with SHARE_MEDIA.WEIXIN_CIRCLE as the target and tzbj set to 1.
     */
    public void wechatm(View view) {
        if(bmresult!=null) {
            sharekind=1;
            UMImage image = new UMImage(this,bmresult);
            Bitmap fxsuobm=App.getInstance().imageZoom(bmresult,500,500);
            UMImage fxthumb = new UMImage(this, fxsuobm);
            image.setThumb(fxthumb);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj=1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("kind", "wechatm");
            MobclickAgent.onEvent(this, "fenxiangresult", map);

        }
    }
    /**
     * Same flow as wechat, with SHARE_MEDIA.QZONE as the target and tzbj set to 4.
     */
    public void qzone(View view) {
        if(bmresult!=null) {
            sharekind=1;
            UMImage image = new UMImage(RelaxResult.this,bmresult);
            Bitmap fxsuobm=App.getInstance().imageZoom(bmresult,500,500);
            UMImage fxthumb = new UMImage(this, fxsuobm);
            image.setThumb(fxthumb);
            new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText("hello").withMedia(image).setCallback(umShareListener).share();
            tzbj=4;
            Map<String, String> map = new HashMap<String, String>();
            map.put("kind", "qzone");
            MobclickAgent.onEvent(this, "fenxiangresult", map);
        }
    }

    /**
     * Only errors and starts reach the user. In onStart, the first check covers tzbj 1 and 2 and
     * the second covers 3 or 4, so a tzbj of 0 gives no toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            App.getInstance().inform_toast(RelaxResult.this, RelaxResultactive,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (tzbj==1||tzbj==2) {
                App.getInstance().inform_toast(RelaxResult.this, RelaxResultactive,"正在跳转到微信，请稍后~~");
            }
            if (tzbj==3) {
                App.getInstance().inform_toast(RelaxResult.this, RelaxResultactive,"正在跳转到qq，请稍后~~");
            }
            else if(tzbj==4)
            {
                App.getInstance().inform_toast(RelaxResult.this, RelaxResultactive,"正在跳转到qzone，请稍后~~");
            }
        }
    };
    /**
     * Sends a request to port 51700 of Constants.domain off the main thread. All constructor
     * fields are kept so that a retry can be rebuilt from them with an increased relinkcout.
     */
    class MyThread extends Thread //与服务器交互的线程
    {
        int ckind = 1;
        int kind = 0;
        int beiyong = 0;
        int beiyong2 = 0;
        int beiyong3 = 0;
        int beiyong4 = 0;
        String beiyongstr = "";
        String beiyongstr2 = "";
        String beiyongstr3 = "";
        int relinkcout = 0;
        Bitmap beiyongbm = null;
        public MyThread(int ckind,int kind)
        {
            this.ckind=ckind;
            this.kind=kind;
        }
        public MyThread(int ckind,int kind,int beiyong)
        {
            this.ckind=ckind;
            this.kind=kind;
            this.beiyong = beiyong;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2)
        {
            this.ckind=ckind;
            this.kind=kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3)
        {
            this.ckind=ckind;
            this.kind=kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
            this.beiyong3 = beiyong3;
        }
        public MyThread(int ckind, int kind, int beiyong, int beiyong2, int beiyong3, int beiyong4, String beiyongstr, String beiyongstr2, String beiyongstr3, Bitmap beiyongbm, int relinkcout)
        {
            this.ckind=ckind;
            this.kind=kind;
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
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3,String beiyongstr)
        {
            this.ckind=ckind;
            this.kind=kind;
            this.beiyong = beiyong;
            this.beiyong2 = beiyong2;
            this.beiyong3 = beiyong3;
            this.beiyongstr = beiyongstr;
        }
        @Override
        public void run() {
            DataOutputStream dos = null;
            DataInputStream dis = null;
            Socket socket = new Socket();
            // Retries start a fresh thread rather than looping. Attempt n (relinkcout 0..4) waits
            // 500 + n*500 ms, from 500 up to 2500, and the attempt at relinkcout 5 waits 8000 ms,
            // so at most six threads try in turn.
            try {
                if(relinkcout<5)
                {
                    socket.connect(new InetSocketAddress(Constants.domain,51700),500+relinkcout*500);
                }
                else
                {
                    socket.connect(new InetSocketAddress(Constants.domain,51700),8000);
                }
            } catch (Throwable ex) {
                // On a failed connect below five tries, the count goes up, a new thread with the
                // same fields starts and this socket is closed. At five, this block does nothing
                // and execution reaches the stream setup below, where the failure on the
                // unconnected socket is caught and the socket closed.
                try {
                    if (relinkcout < 5) {
                        relinkcout++;
                        new MyThread(ckind, kind, beiyong, beiyong2, beiyong3, beiyong4, beiyongstr, beiyongstr2, beiyongstr3, beiyongbm, relinkcout).start();
                        socket.close();
                        return;
                    }

                } catch (Throwable ex1) {
                    try {
                        socket.close();
                    } catch (Throwable ex2) {
                    }
                    return;
                }
            }
            try {
                dos = new DataOutputStream(socket.getOutputStream());
                dis =  new DataInputStream(socket.getInputStream());
                // netpublic gets the open socket and streams first; only for ckind 2 are index.id
                // and kind then written as two 4-byte big-endian ints.
                App.getInstance().netpublic(socket,dis,dos,ckind);
               if(ckind==2)
               {
                   dos.writeInt(index.id);
                   dos.writeInt(kind);
               }
                // Closing the socket also closes both of its streams, so they need no separate
                // close.
                socket.close();
            } catch (Throwable ex) {
                try {
                    socket.close();
                } catch (Throwable ex2) {
                }
            }
        }
    }

    /**
     * Carries flags set anywhere in the activity over to the main thread: about every 100 ms it
     * checks resultbj and finishbj, posts message 2 or 404, and clears the flag it acted on. It
     * ends once onDestroy clears yx.
     */
    class MyThread2 extends Thread//轮询页面状态的线程
    {
        public MyThread2()
        {
        }
        @Override
        public void run() {
            while(yx)
            {
                if(resultbj==1)
                {
                    // The 20 ms pause comes before the post and the flag is cleared only after it,
                    // so a second request arriving in that window is served by the same redraw,
                    // which reads name when it runs.
                    App.getInstance().delay(20);
                    Message message2 = new Message();
                    message2.what=2;
                    myHandler.sendMessage(message2);
                    resultbj=0;
                }
                if(finishbj==true)
                {
                    // The 2000 ms wait lets the low-memory toast show before the page closes.
                    App.getInstance().delay(2000);
                    Message message3 = new Message();
                    message3.what=404;
                    myHandler.sendMessage(message3);
                    finishbj=false;
                }
                App.getInstance().delay(100);
            }
        }
    }

    private MyAlertDialog myDialog;
    /**
     * Whether the signature and save bars are showing; tapping the result picture flips it.
     */
    private boolean isShow = true;
    @BindView(R.id.set_save)
    LinearLayout setSave;
    @BindView(R.id.set_sign)
    RelativeLayout setSign;
    public AlertDialog.Builder builder;
    /**
     * Binds the result button and the preview view, with the same null-bm guard as onCreate and
     * zuotu. Tapping the picture either hides the top signature bar and the bottom save bar with
     * slide-out animations or brings them back, flipping isShow each time.
     */
    public void ui()
    {
        if(bm==null)
        {
            App.getInstance().inform_toast(RelaxResult.this,"手机内存不足，退出页面");
            finishbj=true;
            return;
        }
        result = findViewById(R.id.result);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // When called from onCreate, bmresult is still null, so the picture appears only once
        // zuotu has run.
        result.setImageBitmap(bmresult);
        shadow=findViewById(R.id.shadow);
        imageview=findViewById(R.id.imageview);
        // The preview starts hidden; the back key hides it again whenever it is shown.
        imageview.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_relaxresult);
        ButterKnife.bind(this);
        // A stored height of exactly 1917 makes App measure the screen again before width and
        // height are copied.
        if(App.getInstance().height == 1917)//此高度时重新获取屏幕尺寸
        {
            App.getInstance().getpixels(this);
        }
        width=App.getInstance().width;
        height=App.getInstance().height;
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
        picnum=Relax.picnum;                              //从Relax页面获取图片编号，原图，线图
        bm=Relax.bm;//原图
        bm3=Relax.bm3;//线图
        // The line art is laid on fully opaque, as Relax shows it over the painting.
        xgsd=100;
        totalquyu=Relax.totalquyu;
        // The poller must be running before finishxg, which may set resultbj to 1 straight away,
        // and before a missing picture sets finishbj: it closes the page then.
        yx=true;
        new MyThread2().start();
        // Returning here skips the name, the ads and the completion marking; the poller, already
        // running, closes the page.
        if(bm==null)
        {
            App.getInstance().inform_toast(RelaxResult.this,"手机内存不足，退出页面");
            finishbj=true;
            return;
        }
        if(xgsd>100)//透明度限制在0到100之间
        {
            xgsd=100;
        }
        else if(xgsd<0)
        {
            xgsd=0;
        }
        // These are set only when bm exists, so the save dialog stays disabled on the failure
        // path.
        homebj=false;
        RelaxResultactive=true;
        myDialog  = new MyAlertDialog(this).builder();
        ui();
        name="";
        // Only the first line of name.txt is used as the signature; read errors are printed and
        // leave name empty.
        if(new File(index.getSDPath()+"//name/name.txt").exists()) {
            try {
                String encoding="UTF8";
                InputStreamReader read = new InputStreamReader(new FileInputStream(index.getSDPath()+"//name/name.txt"),encoding);
                BufferedReader bufferedReader = new BufferedReader(read);
                try {
                    String lineTxt = null;
                    while((lineTxt = bufferedReader.readLine()) != null){
                        name=lineTxt;
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                read.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Falls back to index.nicheng when no name is stored, loginbj is 2 and the nickname is not
        // empty, which also lets finishxg skip the dialog.
        if(name.length()==0&&index.loginbj==2&&index.nicheng.length()>0)
        {
            name=index.nicheng;
        }
        // Runs after name has been settled so that finishxg can decide between asking for a name
        // and drawing at once.
        finishxg();  //记录完成状态并处理签名
        Map<String, String> map = new HashMap<String, String>();
        map.put("kind", ""+picnum);
        MobclickAgent.onEvent(this, "RelaxResult3", map);

        initView();
        // The banner is skipped when vivocheck is on and index.platform is 1, and otherwise loads
        // only when banneradshow is on; any error during setup is swallowed so the page works
        // without the banner.
        if (!(App.getInstance().vivocheck && index.platform == 1) ){
            if(App.getInstance().banneradshow)//广告总开关打开
            {
                try {
                    mContext= this.getApplicationContext();
                    initView();
                    initTTSDKConfig();
                    // The width is the screen width in dp but at least 300, and the height is 45
                    // dp; initView binds the container that loadExpressAd then shows.
                    loadExpressAd("YOUR_BANNER_CODE_ID", Math.max(300,App.getInstance().px2dp(this,width)), 45);//view的宽度,高度

                } catch (Throwable t) {
                }
            }
        }
        // The relax/<index.picnum> directory marks this picture as having passed this page. The
        // video loads only when inter_tusefinish is on and the marker is absent, and the marker is
        // created right after, so later visits skip the video.
        File file = new File(index.getSDPath()+"//relax/" + index.picnum);
        if(App.getInstance().inter_tusefinish&&!file.exists()) {
            loadVideoAd("YOUR_FULLSCREEN_VIDEO_CODE_ID", 1);
        }
        if(!file.exists())
        {
            file.mkdirs();//生成个缓存文件夹：普通涂色
        }
    }

    /**
     * Must run before loadExpressAd, which makes its request through mTTAdNative.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //判断是否支持申请权限。如果支持，则申请
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }
    private Context mContext;
    private TTNativeExpressAd mTTAd;
    private FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private void initView() {
        mExpressContainer = findViewById(R.id.express_container);
        mExpressContainer.setVisibility(View.GONE);//banner隐藏
    }
    /**
     * Clears old views and shows the container before the request. A load error or an empty list
     * hides it again; otherwise the first ad returned (up to three are requested) is rendered with
     * a 30 s rotation.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();
        mExpressContainer.setVisibility(View.VISIBLE);//需要展示广告了
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600,90)
                .build();
        //请求banner广告，加载到广告后渲染
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(RelaxResult.this, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    mExpressContainer.setVisibility(View.GONE);
                    return;
                }
                MobclickAgent.onEvent(RelaxResult.this, "relaxresultbannerad");
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔时间
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    /**
     * Each successful render replaces the container's contents, so one ad view is shown at a time;
     * the default dislike style is used, and download callbacks are attached only as the type
     * check below allows.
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
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        bindDislike(ad,false);
        if (ad.getInteractionType() != 4) {//只有下载类广告才设置下载监听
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
                TToast.show(RelaxResult.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(RelaxResult.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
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
     * With customStyle false, as bindAdListener calls it, the template's own dislike popup is used
     * and choosing a reason clears the banner; the custom branch needs filter words and returns
     * without a dialog when there are none.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(RelaxResult.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
            }
            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Builds its own TTAdNative rather than using mTTAdNative, requests a full-screen video with a
     * 1080x1920 image size and shows it as soon as it loads; load errors are only logged.
     */
    private void loadVideoAd(String codeId, int orientation) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loadVideoAd", "Callback --> onError: " + code + ", " + message);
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
                        // onIdle resets mHasShowDownload, so the downloading toast appears once
                        // for each download that starts from idle.
                        mHasShowDownload = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownload) {
                            mHasShowDownload = true;
                            TToast.show(RelaxResult.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RelaxResult.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RelaxResult.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RelaxResult.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(RelaxResult.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
                //在获取到广告后展示
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(RelaxResult.this);
                }
            }
            @Override
            public void onFullScreenVideoCached() {
                Log.e("loadInteraction", "Callback --> onFullScreenVideoCached");
            }
        });
    }
    private boolean mHasShowDownload = false;
    private TTFullScreenVideoAd mttFullVideoAd=null;
    /**
     * Recycles the card bitmaps this page made, clears yx so MyThread2 leaves its loop, and marks
     * the page inactive. bm and bm3 only lose their references here: they came from Relax's fields
     * and are not recycled.
     */
    @Override
    protected void onDestroy() {
        if(bmresult!=null&&bmresult.isRecycled()==false) {
            bmresult.recycle();
        }
        if(bmresult2!=null&&bmresult2.isRecycled()==false) {
            bmresult2.recycle();
        }
        yx=false;
        RelaxResultactive=false;
        UMShareAPI.get(this).release();
        App.getInstance().removeActivity(this);
        bm=null;
        bm3=null;
        super.onDestroy();
    }
    public int tzbj=0;//分享目标：1朋友圈，2微信，3qq，4qzone
    public int sharekind=1;
    /**
     * Forwards activity results to the share API so that share callbacks can complete, and also to
     * App's mShareAPI when that is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(App.getInstance().mShareAPI!=null) {
            App.getInstance().mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Lets the user change the signature at any time, with the dialog prefilled with the current
     * name. Confirming rewrites name/name.txt the same way as finishxg and sets resultbj so
     * MyThread2 has the card redrawn; cancelling changes nothing.
     */
    public void changeqianming(View view)
    {
        DialogUtil util = new DialogUtil(this);
        util.editDialog(R.string.enter_sign_title, name,new int[] {R.string.ok, R.string.cancel});
        util.setOnEditItemClickListener(new DialogUtil.OnEditItemClickListener() {
            @Override
            public void onItemConfirmClick(String string) {
                name = string;
                File namefile = new File(index.getSDPath()+"//name/");
                if(namefile.exists())
                {
                    App.getInstance().deleteDir(namefile);
                }
                namefile.mkdirs();
                try {
                    Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(index.getSDPath() + "//name/name.txt", false), "UTF-8"));
                    output.write(name);
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resultbj=1;
            }
            @Override
            public void onItemCancelClick() {
            }
        });
    }
}

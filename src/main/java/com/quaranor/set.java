/*
 * Settings screen for the app: it clears cached image folders, asks for a store rating, switches
 * night mode, shows version, download and privacy dialogs, and sends user feedback to a server
 * over a raw socket. Button handlers do not run the slow or timed work themselves; they set int
 * flags (qkhcbj, suggestionbj) that the polling thread MyThread2 checks every 100 ms. That thread,
 * like the socket thread MyThread, reports back only by posting message codes to myHandler, so the
 * resulting dialogs and toasts are shown from handleMessage. The static setactive and the volatile
 * yx are true from onCreate until onDestroy: setactive gates the dialogs and yx keeps the polling
 * loop alive. The rate flag is set just before leaving for the app market and is read again in
 * onResume.
 */
package com.quaranor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceType")
public class set extends BaseActivity {
    public int width;
    public int height;
    /**
     * Static, so the value is shared across instances; it is set true in onCreate and false in
     * onDestroy, and most button handlers do nothing while it is false.
     */
    public static boolean setactive;
    /**
     * Set to 1 when the user taps through to the market; the next onResume counts that as a
     * finished rating and puts it back to 0, so each tap is acknowledged once.
     */
    public int rate=0;
    /**
     * Volatile so that the false written in onDestroy on the main thread is seen by the MyThread2
     * loop, which then exits.
     */
    public volatile boolean yx=false;      //后台线程运行标记
    public String suggestion="";         //意见反馈内容
    public TextView ratetext;
    /**
     * Of these, only xghcsize is written in this class: first in bytes, then cut down to whole
     * megabytes for the clear-cache dialog.
     */
    public long tshcsize=0,gxhcsize=0,xghcsize=0,fxhcsize=0,jianbihcsize=0;   //推荐、更新、线稿、分享、简笔
    /**
     * 0 means idle and 1 means a cache-size request is waiting; qkhc sets it, and MyThread2 sets
     * it back to 0 when it posts message 4.
     */
    public int qkhcbj=0;  //清空缓存标记;
    public int fensixiaoxibj=0;   //粉丝消息标记
    public long fensixiaoxitime=0;  //粉丝消息发送时间
    /**
     * 1 while one feedback send is outstanding; the first of success (7), failure (8) or the 5000
     * ms timeout sets it back to 0.
     */
    public int suggestionbj=0;   //意见反馈正在发送的标记
    /**
     * Start time in milliseconds that MyThread2 measures the 5000 ms feedback timeout from.
     */
    public long suggestiontime=0;   //意见反馈时间记录
    public ProgressDialog dialog = null;
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The shared activity counter is decreased here and increased in onResume; the check stops
        // it from going below zero.
        if(App.activityjs>0){
            App.activityjs--;
        }
    }
    @Override
    protected void onResume() {
        App.checkzhuangtai();
        App.getInstance().night(this);
        //获取焦点时，判断是否有评分成功
        if(rate==1){
            rate=0;
            if(!App.rate){
                App.getInstance().inform(set.this,setactive,"评分成功","非常感谢您的五星好评！恭喜您成功解锁了调色板！");
                App.rate=true;
                App.getInstance().sp.put(set.this,"rate",true);
            }else{
                App.getInstance().inform(set.this,setactive,"评分成功","非常感谢您的五星好评！");
            }
            reset();
        }
        super.onResume();
        MobclickAgent.onResume(this);
        App.activityjs++;
    }
    //返回键
    public void back(View v) {
        // The custom exit animation is applied right after finish; the back key reaches this same
        // path through onKeyDown.
        finish();
        //左侧进右侧出
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }
    //了解隐私政策
    public void privatepolicy(View v){
        // Shows the fixed policy text through inform; unlike most handlers here, it does not check
        // setactive.
        App.getInstance().inform(set.this,"隐私政策","【示例工作室】二次元动漫壁纸涂色app隐私政策声明:"+
                "本应用非常重视用户隐私政策并严格遵守相关的法律规定。请您仔细阅读《隐私政策》后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。\n"+
                "本app尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更优质的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。"+
                "本应用会不时更新本隐私权政策。您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。\n"+
                "1.适用范围\n"+
                "(a)在您注册本应用app帐号时，您根据app要求提供的个人注册信息；\n"+
                "(b)在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n"+
                "(c)本应用通过合法途径从商业伙伴处取得的用户个人数据。\n"+
                "(d)本应用严禁用户发布不良信息，如裸露、色情和亵渎内容，发布的内容我们会进行审核，一经发现不良信息，会禁用该用户的所有权限，予以封号处理。\n"+
                "2.信息使用\n"+
                "(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人登录信息。如果我们存储发生维修或升级，我们会事先发出推送消息来通知您，请您提前允许本应用消息通知。\n"+
                "(b)本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n"+
                "(c)为服务用户的目的，本应用可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与本应用合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n"+
                "3.信息披露\n"+
                "在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n"+
                "(a)未经您事先同意，我们不会向第三方披露；\n"+
                "(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n"+
                "(c)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n"+
                "(d)如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\n"+
                "(e)如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n"+
                "4.信息存储和交换\n"+
                "本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。\n"+
                "感谢您花时间了解我们的隐私政策！我们将尽全力保护您的个人信息和合法权益，再次感谢您的信任！\n");
    }
    //删除公共缓存目录
    public void qkhcpublic(){
        // Each call removes a whole subfolder under index.getSDPath(); qkhcpublic is called only
        // from the clear-cache dialog's confirm button.
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clt/"));   //删除旧临摹
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clt2/"));   //删除旧临摹2
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clttemp/"));   //删除临摹保存缓存
        App.getInstance().deleteDir(new File(index.getSDPath() + "//rxzp/"));   //删除热销作品
        App.getInstance().deleteDir(new File(index.getSDPath() + "//rxzp2/"));   //删除热销作品2
        App.getInstance().deleteDir(new File(index.getSDPath() + "//tx/"));   //删除头像
        App.getInstance().deleteDir(new File(index.getSDPath() + "//name/"));   //删除用户名
        App.getInstance().deleteDir(new File(index.getSDPath() + "//comment/"));   //删除评论者头像
        App.getInstance().deleteDir(new File(index.getSDPath() + "//yxzp/"));   //删除优秀作品
        App.getInstance().deleteDir(new File(index.getSDPath() + "//xx/"));   //删除消息
        App.getInstance().deleteDir(new File(index.getSDPath() + "//challenge/"));   //删除挑战消息
    }
    //清空缓存方法
    public void qkhccore(){
        // Integer division truncates, so 5,500,000 bytes gives 5 and anything under 1048576 bytes
        // shows as 0M. This runs on the UI thread, because it is reached through message 4 in
        // myHandler.
        xghcsize = App.getInstance().getDirSize(new File(index.getSDPath() + "/zuixinpic"));
        xghcsize=xghcsize/1048576;
        new AlertDialog.Builder(this)
                .setTitle("清空缓存")
                .setIcon(R.drawable.logosmall)
                .setMessage("线稿缓存为已下载的涂色线稿缓存，如手机存储空间不足，建议清空线稿缓存\r\n线稿缓存大小:"+xghcsize+"M")
                .setPositiveButton("清空线稿缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Order of work: the shared folders first, then the zuixin folder, then
                        // the line-art files one by one, so that files the gallery still uses are
                        // kept.
                        qkhcpublic();      //删除公共缓存
                        App.getInstance().deleteDir(new File(index.getSDPath() + "//zuixin/"));   //删除最新作品缓存
                        File file = new File(index.getSDPath()+ "//zuixinpic/");   //线稿图片缓存目录
                        if(file.exists()&&file.listFiles()!=null){     //无权读取时列表为null
                            for(File filetemp:file.listFiles()){     //判断是否在gallery文件夹内,如果不在则删除
                                // A line-art file is kept when a file with the same name exists in
                                // mygallery; for example, zuixinpic/a.png survives if
                                // mygallery/a.png exists, and is deleted otherwise.
                                if(!new File(index.getSDPath()+ "//mygallery/"+filetemp.getName()).exists()){
                                    App.getInstance().deleteDir(filetemp);
                                }
                            }
                        }
                        App.getInstance().inform(set.this,setactive,"清空成功","线稿缓存已清空！");
                        qkhcbj=0;
                    }
                })
                //设置对话框的按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        qkhcbj=0;
                    }
                })
                .show();
    }
    // 清空缓存
    public void qkhc(View view) {
        // Only records the request; the dialog appears up to about 100 ms later, once MyThread2
        // sees the flag. A second tap before the flag is picked up only shows the "still
        // calculating" toast.
        if(setactive){
            if(qkhcbj!=0){
                App.getInstance().inform_toast(set.this,setactive,"正在计算中");
            }else {
                App.getInstance().inform_toast(set.this,setactive,"正在计算缓存大小");
                qkhcbj=1;
            }
        }
    }
    //按返回键时的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through back() so that it plays the same exit
        // animation as the on-screen button.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //常见问题
    public void cjwtbutton(View v){
        // FaqActivity reads the static kind, so it must be set before the launch; request code 7
        // is passed on to super.onActivityResult and not handled here.
        FaqActivity.kind=0;
        startActivityForResult(new Intent(this,FaqActivity.class),7);
        overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
    }
    //意见反馈
    public void suggest(View view) {
        if(setactive){
            // MyThread reads the suggestion field, not a copy of the text. Empty input is ignored.
            // The time and the flag are set before the thread starts, so the 5000 ms timeout
            // counts from the tap.
            final EditText inputServer = new EditText(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请输入您要反馈的建议或问题~~").setIcon(R.drawable.logosmall).setView(inputServer);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    suggestion = inputServer.getText().toString();
                    if(!suggestion.equals("")){
                        suggestiontime=System.currentTimeMillis();
                        suggestionbj=1;    //标记正在发送，超时由后台线程处理
                        new MyThread(2,1076).start();   //发送反馈意见
                        App.getInstance().inform_toast(set.this,"正在发送中");
                    }

                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            // This toast shows at once, together with the dialog, and stays for 5000 ms.
            App.getInstance().inform_toastcenter(this,"如需回复，请在登录状态反馈哦~~",5000);
        }
    }
    public void rate(View view){
        // The wording only changes the promised reward: the palette unlock is mentioned only while
        // App.rate is still false.
        if(!App.rate){
            informrate("跳转到应用商店，打一个五星好评吧~~奖励解锁调色板！");
        }else {
            informrate("跳转到应用商店，打一个五星好评吧~~");
        }
    }
    //五星
    public void informrate(String m){
        if(setactive){
            new AlertDialog.Builder(this)
                    .setTitle("五星好评")
                    .setIcon(R.drawable.logosmall)
                    .setMessage(m)
                    .setPositiveButton("去打好评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // rate must be set before tzmarket leaves the activity, so that
                            // onResume sees it when the user comes back.
                            rate=1;
                            App.getInstance().tzmarket();
                        }
                    })
                    //设置对话框的按钮
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }
    //夜间模式
    public void night(View view){
        if(setactive){
            // m holds the current state shown in the message: "关闭" when App.night is false and
            // "开启" when it is true.
            String m="";
            if(!App.night){
                m="关闭";
            }else{
                m="开启";
            }
            new AlertDialog.Builder(this)
                    .setTitle("夜间模式设置")
                    .setIcon(R.drawable.logosmall)
                    .setMessage("是否开启夜间模式？\r\n当前状态："+m)
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Both buttons follow the same steps: set App.night, confirm, log a
                            // "night" analytics event with the chosen type, apply the theme again
                            // to this activity, and refresh the labels.
                            App.night=true;
                            App.getInstance().inform(set.this,setactive,"设置成功","夜间模式开启");
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("type","开启");
                            MobclickAgent.onEvent(set.this,"night",params);
                            App.getInstance().night(set.this);
                            reset();
                        }
                    })
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            App.night=false;
                            App.getInstance().inform(set.this,setactive,"设置成功","夜间模式关闭");
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("type","关闭");
                            MobclickAgent.onEvent(set.this,"night",params);
                            App.getInstance().night(set.this);
                            reset();
                        }
                    })
                    .show();
        }
    }
    //下载最新版
    public void download(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        String[] way={"去应用市场下载","去浏览器下载"};
        builder.setTitle("选项") .setIcon(R.drawable.logosmall).setItems(way, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item index 1 is the browser option and index 0 is the market option. Both log
                // "downloadmyt", with kind set to liulanqi or market.
                if (which == 1) {         //去浏览器下载
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://www.download.example/tuse.apk"));      //下载tuse
                    startActivity(intent);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("kind", "liulanqi");
                    MobclickAgent.onEvent(set.this, "downloadmyt", params);
                }else {             //去应用市场下载
                    App.getInstance().tzmarket2();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("kind", "market");
                    MobclickAgent.onEvent(set.this, "downloadmyt", params);
                }
            }
        });
        builder.show();
    }
    //去下载
    public void version2(View view) {
        // Logs the event before showing the dialog; only the confirm button goes on to the
        // download chooser.
        MobclickAgent.onEvent(set.this, "downloadmytnotice");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setTitle("提示") .setIcon(R.drawable.logosmall).setMessage("本app是‘漫芽糖绘画’app的极速版，漫芽糖绘画app功能更加丰富，欢迎下载体验哦~~");
        builder.setPositiveButton("马上下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                download();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    //去下载最新版
    public void version(View view) {
        MobclickAgent.onEvent(set.this, "version");
        // The "already latest" text is shown only when both index.newest2 and index.newest are
        // true; otherwise index.intro is added to the message. In both branches the market button
        // is added only when index.newest is false.
        if(index.newest2&&index.newest){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
            builder.setTitle("版本情况") .setIcon(R.drawable.logosmall).setMessage("当前版本V5.9.1, 发布日期2020-09-01\r\n"+
                    "当前版本是最新版哦~\r\n\r\n"+""+"\r\n"+"");
            builder.setPositiveButton("去浏览器下载最新版", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://www.download.example/erciyuan.apk"));       //下载app
                    startActivity(intent);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("kind", "liulanqi");
                    MobclickAgent.onEvent(set.this, "downapk", params);
                }
            });
            if(!index.newest){
                builder.setNegativeButton("去应用市场下载最新版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getInstance().tzmarket();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("kind", "market");
                        MobclickAgent.onEvent(set.this, "downapk", params);
                    }
                });
            }
            builder.show();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
            builder.setTitle("版本情况") .setIcon(R.drawable.logosmall).setMessage("当前版本V5.9.1, 发布日期2020-09-01\r\n"+index.intro+"\r\n");
            builder.setPositiveButton("去浏览器下载最新版", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://www.download.example/erciyuan.apk"));       //下载app
                    startActivity(intent);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("kind", "liulanqi");
                    MobclickAgent.onEvent(set.this, "downapk", params);
                }
            });
            if(!index.newest){
                builder.setNegativeButton("去应用市场下载最新版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getInstance().tzmarket();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("kind", "market");
                        MobclickAgent.onEvent(set.this, "downapk", params);
                    }
                });
            }
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //重置资料
    public void reset(){
        if(App.rate){
            ratetext.setText("已打好评");
        }else{
            ratetext.setText("未打好评");
        }
    }
    //视图编号对应
    public void ui(){
        // Binds the label and sets its first text; it must run before reset, which uses ratetext.
        ratetext=findViewById(R.id.ratetext);
        if(App.rate){
            ratetext.setText("已打好评");
        }else{
            ratetext.setText("未打好评");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is cleared before the layout is set.
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_set);
        // getpixels is called only while the shared height still equals 1917; after that, width
        // and height are copied from App.
        if (App.getInstance().height==1917) {
            App.getInstance().getpixels(set.this);
        }
        width= App.getInstance().width;
        height= App.getInstance().height;
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
        ui();
        suggestion="";
        // setactive and yx must both be true before MyThread2 starts, because its loop exits at
        // once while yx is false.
        setactive=true;
        yx=true;
        new MyThread2().start();       //后台检测线程
        MobclickAgent.onEvent(this,"setopen");
    }
    @Override
    protected void onDestroy() {
        // Clearing yx makes MyThread2 leave its loop within about one 100 ms pass; setactive false
        // keeps later messages from opening dialogs.
        yx=false;
        setactive=false;
        UMShareAPI.get(this).release();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
    /**
     * One-shot network request on its own thread: ckind picks the request category (2 sends a
     * command) and kind is the command token. The shorter constructors fill different subsets of
     * the spare fields. The full constructor copies every field plus the retry count, so that a
     * reconnect thread repeats the same request.
     */
    class MyThread extends Thread {
        int ckind = 1;
        int kind = 0;   //令牌
        int beiyong = 0;
        int beiyong2 = 0;
        int beiyong3 = 0;
        int beiyong4 = 0;
        String beiyongstr = "";
        String beiyongstr2 = "";
        String beiyongstr3 = "";
        Bitmap beiyongbm;   //传图
        /**
         * How many reconnect threads came before this one; it sets the connect timeout and stops
         * retries after 5.
         */
        int relinkcout=0;    //重连次数
        public MyThread(int ckind,int kind){
            this.ckind = ckind;
            this.kind = kind;
        }
        public MyThread(int ckind,int kind,int beiyong){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3,int beiyong4){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
            this.beiyong4=beiyong4;
        }
        public MyThread(int ckind,int kind,String beiyongstr){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyongstr=beiyongstr;
        }
        public MyThread(int ckind,int kind,int beiyong,String beiyongstr,String beiyongstr2){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyongstr=beiyongstr;
            this.beiyongstr2=beiyongstr2;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,String beiyongstr){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyongstr=beiyongstr;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,String beiyongstr,int beiyong3,int beiyong4){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyongstr=beiyongstr;
            this.beiyong3=beiyong3;
            this.beiyong4=beiyong4;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3,String beiyongstr){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyong=beiyong;
            this.beiyong2=beiyong2;
            this.beiyong3=beiyong3;
            this.beiyongstr=beiyongstr;
        }
        public MyThread(int ckind,int kind,String beiyongstr,String beiyongstr2){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyongstr=beiyongstr;
            this.beiyongstr2=beiyongstr2;
        }
        public MyThread(int ckind,int kind,Bitmap bm){
            this.ckind = ckind;
            this.kind = kind;
            this.beiyongbm=bm;
        }
        public MyThread(int ckind,int kind,int beiyong,int beiyong2,int beiyong3,int beiyong4,String beiyongstr,String beiyongstr2,String beiyongstr3,Bitmap beiyongbm,int relinkcout){
            this.ckind = ckind;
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
        @Override
        public void run() {
            DataInputStream dis = null;
            DataOutputStream dout = null;
            Socket s = new Socket();
            try {
                try {
                    //超时时间从500毫秒起每次递增500毫秒，重连5次后为8000毫秒
                    if(relinkcout<5){
                        s.connect((new InetSocketAddress(Constants.domain, 51700)), 500 + relinkcout * 500 );
                    }else{
                        s.connect((new InetSocketAddress(Constants.domain, 51700)), 8000);
                    }
                } catch (Throwable t) {
                    // Each failed attempt starts a new thread with the count increased and closes
                    // its own socket. Once the count reaches 5, the error is swallowed and the
                    // code goes on with an unconnected socket. getOutputStream then throws and the
                    // outer catch ends the thread without posting anything, so the 5000 ms timeout
                    // in MyThread2 reports the failure.
                    if(relinkcout<5) {      //连接失败则用新线程重连
                        relinkcout++;
                        new MyThread(ckind, kind, beiyong, beiyong2, beiyong3, beiyong4, beiyongstr, beiyongstr2, beiyongstr3, beiyongbm, relinkcout).start();
                        s.close();
                        return;
                    }
                }
                dout = new DataOutputStream(s.getOutputStream());
                dis = new DataInputStream(s.getInputStream());
                // App.netpublic is called first with the open streams and ckind; this request's
                // data follows on the same streams.
                App.getInstance().netpublic(s, dis, dout, ckind);
                if (ckind == 2) {         //发送命令
                    // Wire order for a command: int id, int token, then for 1076 a UTF feedback
                    // text with the app-name suffix, then a UTF uid, sent only when uid is
                    // non-empty and loginbj is 2. A single int reply is then read.
                    dout.writeInt(index.id);
                    dout.writeInt(this.kind);   //令牌
                    if(this.kind==1076){   //意见反馈信息
                        dout.writeUTF(suggestion+"  二次元动漫壁纸涂色");
                        if(!index.uid.equals("")&&index.loginbj==2){
                            dout.writeUTF(index.uid);
                        }else{
                            dout.writeUTF("未登录");
                        }
                        if(dis.readInt()==21){      //发送意见反馈成功，后端接收功能标记
                            Message message = new Message();
                            message.what = 7;
                            myHandler.sendMessage(message);
                        }else{       //不等于21，发送不成功
                            // A reply other than 21 also updates App.datagengxintime before
                            // failure is reported with message 8.
                            App.datagengxintime = System.currentTimeMillis();
                            Message message = new Message();
                            message.what = 8;
                            myHandler.sendMessage(message);
                        }
                    }
                    dout.flush();
                }
                s.close();
            } catch (Throwable t) {
                try {
                    s.close();
                } catch (Throwable e) {
                }
            }
        }
    };
    /**
     * Created as a field while the activity is being built on the main thread, so handleMessage
     * runs on the UI thread and may show dialogs and toasts.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==3){   //获取失败
                App.getInstance().inform_toast(set.this,setactive, "获取失败！");
            }else if (msg.what == 4) {    //计算结束
                qkhccore();
            }else if(msg.what==7){   //意见反馈发送成功
                // Example: the timeout posts 8 at 5.1 s and clears the flag, so a reply of 21 that
                // comes at 6 s shows nothing.
                if(suggestionbj==1){     //超时已报发送失败的，不再报成功
                    suggestionbj=0;
                    App.getInstance().inform_toast(set.this, "发送成功！");
                }
            }else if(msg.what==8){   //意见反馈发送失败
                suggestionbj=0;
                App.getInstance().inform_toast(set.this, "发送失败！");
            }
        }
    };
    //背景线程(检测清空缓存请求和反馈发送超时，100ms一次)
    class MyThread2 extends Thread{
        /**
         * Polls every 100 ms until yx is false, turning cache requests into message 4 and overdue
         * feedback into message 8.
         */
        public MyThread2(){
        }
        @Override
        public void run() {
            while(yx) {        //一直循环，直到关闭
                long time=System.currentTimeMillis();
                if (qkhcbj == 1) {    //开始清空缓存
                    // The flag is cleared before posting, so one tap gives exactly one dialog even
                    // if the loop runs again before the handler does.
                    qkhcbj = 0;
                    Message message = new Message();      //弹出清空缓存对话框
                    message.what = 4;
                    myHandler.sendMessage(message);
                }
                if(suggestionbj==1){
                    // Example: with suggestiontime at T, the first check after T+5000 ms, about
                    // T+5100, clears the flag and posts failure.
                    if(time-suggestiontime>5000){
                        suggestionbj=0;
                        Message message = new Message();      //发送超时
                        message.what = 8;
                        myHandler.sendMessage(message);
                    }
                }
                // Sets the polling interval; it also limits how quickly the loop stops after yx is
                // cleared.
                App.getInstance().delay(100);
            }
        }
    }
}

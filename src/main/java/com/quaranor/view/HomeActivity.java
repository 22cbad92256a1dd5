/*
 * Hosts the app's main screen, where a bottom radio group switches between a home fragment and a
 * me fragment; each is created once, then shown or hidden in the main_content container. onCreate
 * registers the activity with App, loads or fetches the device id into index.uid, shows notices
 * for the entry.getipdown flag and low free storage, compares the package's signature and version
 * with fixed values, and requests runtime permissions with request code 1.
 * onRequestPermissionsResult finishes the device-id step once those permissions are granted.
 * onResume and onPause raise and lower App.activityjs as a pair, and onDestroy undoes the App
 * registration.
 */
package com.quaranor.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.quaranor.App;
import com.quaranor.AppInfoUtils;
import com.quaranor.R;
import com.quaranor.base.BaseActivity;
import com.quaranor.entry;
import com.quaranor.index;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.view.home.HomeFragment;
import com.quaranor.view.me.MeFragment;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_me)
    RadioButton rbMe;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;

    /**
     * These must stay equal to the literal case labels 1 and 2 in showFragment. mSelectedIndex
     * starts at home, so the first showFragment call from initView adds the home fragment.
     */
    private int FRAGMENT_HOME = 1;
    private int FRAGMENT_ME = 2;
    private int mSelectedIndex = FRAGMENT_HOME;

    /**
     * Null means not yet created or looked up. showFragment fills these either from the fragment
     * manager's tags or by creating new instances.
     */
    private HomeFragment homeFragment = null;
    private MeFragment meFragment = null;

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics agent sees every pause
        // of this screen.
        MobclickAgent.onPause(this);
        // The counter is lowered only while it is positive, so a pause without a matching resume
        // cannot push it below zero.
        if(App.activityjs>0)
        {
            App.activityjs=App.activityjs-1;
        }
    }

    @Override
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        // Raised on every resume and lowered in onPause, so each resume/pause pair leaves the
        // count where it started.
        App.activityjs=App.activityjs+1;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // Runs before initListeners, so the first fragment is added directly rather than through
        // the radio listener.
        showFragment(mSelectedIndex);
        initListeners();
        initDrawable();
    }


    private void initDrawable() {
        setBounds(R.drawable.main_home_selector, rbHome);
        setBounds(R.drawable.main_me_selector, rbMe);
    }

    /**
     * setCompoundDrawables draws a drawable using the bounds already set on it, so the 69x69 pixel
     * bounds must be set first, or the icon gets no usable size. The drawable goes in the top
     * slot, above the button text.
     */
    private void setBounds(int id, RadioButton radioButton) {
        Drawable drawable = ContextCompat.getDrawable(this, id);
        drawable.setBounds(0, 0, 69, 69);
        radioButton.setCompoundDrawables(null, drawable, null, null);
    }
    @Override
    protected void initData() {
    }

    @Override
    protected IPersenter initPersenter() {
        return null;
    }

    private void initListeners() {
        // The button is checked before the listener is attached, so this does not fire
        // onCheckedChanged or run a second showFragment.
        rbHome.setChecked(true);
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // An unmatched id leaves mSelectedIndex unchanged, so showFragment simply shows
                // the current fragment again.
                switch (checkedId) {
                    case R.id.rb_home:
                        mSelectedIndex = FRAGMENT_HOME;
                        break;
                    case R.id.rb_me:
                        mSelectedIndex = FRAGMENT_ME;
                        break;
                }
                showFragment(mSelectedIndex);
            }
        });

    }


    /**
     * Only 1 and 2 select a fragment. Any other index hides both fragments, shows nothing and
     * still commits.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Hides every created fragment first, so after commit only the selected one is visible.
        // Each fragment is created and added once, then shown or hidden afterwards; after a
        // recreation the fragments the manager restored are taken up again by their tags.
        if (null == homeFragment) homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        if (null == meFragment) meFragment = (MeFragment) fm.findFragmentByTag("me");
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                    // The tag added here is the one findFragmentByTag looks up above, so a
                    // restored fragment is reused instead of being added twice.
                    transaction.add(R.id.main_content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 2:
                if (null == meFragment) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.main_content, meFragment, "me");
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        // The fields are set before the transaction runs, so a later call sees the fragment as
        // created and only shows it.
        transaction.commit();
    }

    /**
     * 隐藏全部的Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A fragment that has not been created yet is skipped, because there is nothing to hide.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * 支持透明状态栏
     */
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        if(App.getInstance().height==1917)
        {
            App.getInstance().getpixels(this);//获取屏幕高度
        }
        App.checkzhuangtai();
        // Paired with removeActivity in onDestroy.
        App.getInstance().addActivity(this); //把此activity加入到列表中
        try{
            // Below Android M, permissions are granted at install time, so the device id is read
            // here without a runtime check.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                // The id cached under the "imei" key is reused. Only when that value is empty is
                // getIMEI called and its result stored, so later launches skip the lookup.
                App.getInstance().imei=(String)App.getInstance().sp.get(HomeActivity.this,"imei","");
                if(App.getInstance().imei.length()==0) {
                    App.getInstance().imei=App.getInstance().getIMEI(this);//获取手机imei码并记录在案
                    App.getInstance().sp.put(HomeActivity.this,"imei",App.getInstance().imei);
                }
                index.uid=App.getInstance().imei;
            }else{
                String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.REQUEST_INSTALL_PACKAGES};
                // On M and later, the id is read only when all four permissions are already held.
                // Otherwise it waits for onRequestPermissionsResult after the request sent below.
                if (checkPermissionAllGranted(perms)) {
                    App.getInstance().imei=(String)App.getInstance().sp.get(HomeActivity.this,"imei","");
                    if(App.getInstance().imei.length()==0) {
                        App.getInstance().imei=App.getInstance().getIMEI(this);//获取手机imei码并记录在案
                        App.getInstance().sp.put(HomeActivity.this,"imei",App.getInstance().imei);
                    }
                    index.uid=App.getInstance().imei;
                }
            }
        }catch(Throwable e){}
        if(!entry.getipdown){//如果网络没有连接，说明网络被劫持
            App.getInstance().inform(HomeActivity.this,"火星人劫持了网络，请检查网络连接!");
        }
        //弹出提示内存空间不足
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        try{
            if(sdCardExist)                                        //如果SD卡存在
            {
                // Free bytes are divided by 1048576 with integer division. For example,
                // 104,857,599 bytes gives 99 and shows the notice, while 104,857,600 gives 100 and
                // does not.
                long memsize=Environment.getExternalStorageDirectory().getFreeSpace()/(1024*1024);
                if(memsize<100)
                {
                    App.getInstance().inform(HomeActivity.this,"您的存储卡可用空间仅剩"+memsize+"MB,为避免空间不足导致使用过程中闪退，请及时清理空间~");
                }
            }else{
                // When external storage is not mounted, the internal data directory is checked
                // against the same 100 MB threshold.
                long memsize=Environment.getDataDirectory().getFreeSpace()/(1024*1024);
                if(memsize<100)
                {
                    App.getInstance().inform(HomeActivity.this,"您的手机存储可用空间仅剩"+memsize+"MB,为避免空间不足导致使用过程中闪退，请及时清理空间~");
                }
            }
        }catch(Throwable e){};
        //检测盗版
        try{
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int versionCode=info.versionCode;
            String versionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
            String packageName =getPackageName();
            // The digest string is upper-cased before the comparison below, so a difference in
            // letter case alone does not count as a mismatch.
            String shadata=AppInfoUtils.getSingInfo(getApplicationContext(),getPackageName(), "SHA1");
            int ard_id = getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.labelRes;
            getResources().getString(ard_id);
            // Any one mismatch (signing SHA1, package name, version code or version name) shows
            // the warning dialog (a missing signature counts as a mismatch). A failure anywhere
            // in this block skips both the dialog and the updates below.
            if(!shadata.toUpperCase().equals("041FB0DC009E9EF3209E5CCD1FDC3515DF890019")||!packageName.equals("com.quaranor")||index.code!=versionCode||!index.version0.equals(versionName)){
                new AlertDialog.Builder(HomeActivity.this).setTitle("盗版提醒").setIcon(R.drawable.logosmall).setMessage("您所使用的版本疑似是被非法修改过的盗版，请前往应用市场下载正版app").setPositiveButton("马上下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到市场
                        App.getInstance().tzmarket();
                    }
                }).show();
                MobclickAgent.onEvent(HomeActivity.this, "daoban_erciyuan");
            }
            // These are written only after the comparison, so the check uses the values index held
            // before. They are written whether or not the dialog was shown.
            index.code=versionCode;
            index.version0=versionName;
        }catch(Throwable e){}
        //关于权限确认和隐私政策的弹窗提示
        try{
            // The permission and privacy dialog appears only when App's newbj flag is set. Its ok
            // button just closes it, and the other button opens the policy text through inform.
            if(App.getInstance().newbj){
                new AlertDialog.Builder(HomeActivity.this).setTitle("权限请求").setIcon(R.drawable.logosmall).setMessage("您好，获取相关权限是为了让图片保存等基本功能正常运行，还请您开启哦~")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("隐私政策", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                App.getInstance().inform(HomeActivity.this,"隐私政策","【示例工作室】二次元动漫壁纸涂色app隐私政策声明:本应用非常重视用户隐私政策并严格遵守相关的法律规定。请您仔细阅读《隐私政策》后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。\n本app尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更优质的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。\n1.适用范围\n(a)在您注册本应用app帐号时，您根据app要求提供的个人注册信息；\n(b)在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n(c)本应用通过合法途径从商业伙伴处取得的用户个人数据。\n(d)本应用严禁用户发布不良信息，如裸露、色情和亵渎内容，发布的内容我们会进行审核，一经发现不良信息，会禁用该用户的所有权限，予以封号处理。\n2.信息使用\n(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人登录信息。如果我们存储发生维修或升级，我们会事先发出推送消息来通知您，请您提前允许本应用消息通知。\n(b)本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n(c)为服务用户的目的，本应用可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与本应用合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n3.信息披露\n在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n(a)未经您事先同意，我们不会向第三方披露；\n(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n(c)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n(d)如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\n(e)如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n4.信息存储和交换\n本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。\n感谢您花时间了解我们的隐私政策！我们将尽全力保护您的个人信息和合法权益，再次感谢您的信任！\n");
                            }
                        }).show();
            }
            // This request is sent on every onCreate regardless of newbj. Its code 1 matches the
            // case handled in onRequestPermissionsResult, and it includes location permissions in
            // addition to the four checked earlier.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    1);
        }catch(Throwable e){}

    }
    /**
     * 申请权限数组返回结果判断
     * @param permissions
     * @return
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // A single denied result makes this false. An empty grantResults array leaves it
                // true, so the device-id step still runs.
                boolean allGranted = true;//是否全部授权
                for (int aResult : grantResults) {
                    if (aResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                //询问全部权限且全部成功获取就执行这一步
                if (allGranted) {
                    try{
                        // Uses the same cache-then-fetch steps as onCreate. A throw anywhere here
                        // leaves index.uid unchanged.
                        App.getInstance().imei=(String)App.getInstance().sp.get(HomeActivity.this,"imei","");
                        if(App.getInstance().imei.length()==0) {
                            App.getInstance().imei=App.getInstance().getIMEI(this);//获取手机imei码并记录在案
                            App.getInstance().sp.put(HomeActivity.this,"imei",App.getInstance().imei);
                        }
                        index.uid=App.getInstance().imei;
                    }catch(Throwable e){};
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Drops the cached fragment references along with the activity. showFragment looks them up
        // again by tag after the activity is recreated.
        if(homeFragment!=null){
            homeFragment=null;
        }
        if(meFragment!=null){
            meFragment=null;
        }
        // Undoes the addActivity call made in onCreate before the base class finishes tearing
        // down.
        App.getInstance().removeActivity(this); //把此activity从列表中移除
        super.onDestroy();
    }
}

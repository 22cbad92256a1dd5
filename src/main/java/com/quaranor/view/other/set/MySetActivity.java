/*
 * Settings screen with three actions: going back, a confirmation dialog that deletes cached
 * folders under the SD path, and a rating prompt whose confirm button calls App's tzmarket. The
 * view bindings route all three clicks into onViewClicked. Confirming the clear dialog runs
 * qkhcpublic, then removes the zuixin folder and the zuixinpic entries that have no same-named
 * file in mygallery, then shows a toast. The lifecycle methods keep shared App state paired: the
 * activity is added to App in onCreate and removed in onDestroy, and App.activityjs rises on each
 * resume and falls on each pause.
 */
package com.quaranor.view.other.set;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.base.BaseActivity;
import com.quaranor.index;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.utils.DialogUtil;
import com.quaranor.utils.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MySetActivity extends BaseActivity {


    @BindView(R.id.set_back)
    TextView setBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.set_clear)
    RelativeLayout setClear;
    @BindView(R.id.set_app)
    RelativeLayout setApp;
    private MyAlertDialog myDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPersenter initPersenter() {
        // No presenter is created for this screen, so the base class receives null here.
        return null;
    }

    @Override
    protected void initView() {
        myDialog = new MyAlertDialog(this).builder();
    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The counter is lowered only while above zero, so this line cannot push it below zero
        // even if a pause arrives without a matching resume.
        if (App.activityjs > 0) App.activityjs--;
    }

    @Override
    protected void onResume() {
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        // This pairs with the decrement in onPause, so the counter goes up once per resume.
        App.activityjs++;
    }

    /**
     * One handler serves all three ids; the switch picks the action from the clicked view's id,
     * and any other id does nothing.
     */
    @OnClick({R.id.set_back, R.id.set_app, R.id.set_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_back:
                finish();
                break;
            case R.id.set_app:
                rate();
                break;
            case R.id.set_clear:
                dialog();
                break;
        }
    }

    private void dialog() {
        DialogUtil dialog = new DialogUtil(this);
        dialog.dialog(R.string.clear_cached_data, 0, R.string.cancel, R.string.clear);
        dialog.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemConfirmClick() {
                // Folder removal happens inside the confirm callback, so cancelling the dialog
                // deletes nothing.
                qkhcpublic();
                // The zuixin folder is removed as a whole, unlike zuixinpic below, which is
                // thinned entry by entry.
                App.getInstance().deleteDir(new File(index.getSDPath() + "//zuixin/"));
                File f2 = new File(index.getSDPath() + "//zuixinpic/");
                if (f2.exists()) {
                    // keep pictures that were saved to the gallery
                    for (File f3 : f2.listFiles()
                    ) {
                        // An entry survives when mygallery holds a file with the same name; for
                        // example, zuixinpic/a.jpg is kept if mygallery/a.jpg exists, and is
                        // deleted otherwise.
                        if (!new File(index.getSDPath() + "//mygallery/" + f3.getName()).exists()) {

                            App.getInstance().deleteDir(f3);
                        }
                    }
                }
                Toast.makeText(MySetActivity.this, "已清除缓存", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemCancelClick() {

            }
        });
    }


    /**
     * 清除这些东西
     */
    public void qkhcpublic() {
        // Each of these eleven folders is passed to App's deleteDir, one after another, with no
        // check or result between calls.
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clt/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clt2/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//clttemp/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//rxzp/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//rxzp2/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//tx/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//name/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//comment/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//yxzp/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//xx/"));
        App.getInstance().deleteDir(new File(index.getSDPath() + "//challenge/"));
    }

    /**
     * 开启五星好评
     */
    public void rate() {
        DialogUtil dialog = new DialogUtil(this);
        // Unlike the clear dialog, this one passes a second string resource as well as the title
        // and button labels.
        dialog.dialog(R.string.five_star, R.string.five_star_to_store, R.string.cancel, R.string.ok);
        dialog.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemConfirmClick() {
                // Only the confirm button acts; the cancel callback is empty.
                App.getInstance().tzmarket();
            }

            @Override
            public void onItemCancelClick() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor view's background leaves the window with no background drawable of
        // its own behind the layout.
        getWindow().getDecorView().setBackground(null);
        // getpixels runs only while App's height field still holds 1917.
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }
        App.checkzhuangtai();
        // Registration here is undone by removeActivity in onDestroy, so both must stay paired.
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

}

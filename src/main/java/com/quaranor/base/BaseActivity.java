/*
 * Base activity for the view/presenter screens. onCreate runs a fixed sequence: set the subclass
 * layout, bind views with ButterKnife, call initView, create and attach the presenter, then call
 * initData. The presenter is attached again on each resume and detached on destroy. onStart opens
 * the SplashAd screen when the app comes back to the foreground under the ad conditions.
 */
package com.quaranor.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaranor.App;
import com.quaranor.LifecycleHandler;
import com.quaranor.SplashAd;
import com.quaranor.index;
import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;

public abstract class BaseActivity<V extends IBaseView, P extends IPersenter> extends AppCompatActivity implements IBaseView {
    protected P persenter;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks up views in it.
        // initData runs last, so it can use both the bound views and the attached presenter.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView();
        persenter = initPersenter();
        if (persenter != null) {
            persenter.attchView(this);
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching again on every resume keeps the presenter pointed at this view. A null
        // presenter from initPersenter is allowed throughout.
        if (persenter != null) {
            persenter.attchView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and detaching release the views and the presenter's reference to this
        // activity.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (persenter != null) {
            persenter.detachView();
        }
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract int getLayout();

    protected abstract P initPersenter();

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("test","0");
        // Only the sAppState value 1 leads to the ad check.
        if (LifecycleHandler.sAppState == 1) {//app切换到前台
            Log.e("test", "1");
            // The ad screen needs openadshow to be set, and it is skipped only when vivocheck is
            // set and the platform is 1.
            if ((!App.getInstance().vivocheck || index.platform != 1) && App.getInstance().openadshow) {
                // The app must have been away for more than 5000 ms. For example, a return 3
                // seconds after leavetimestart shows no ad.
                if (System.currentTimeMillis() - LifecycleHandler.leavetimestart > 5000) {
                    Log.e("test", "2");
                    startActivityForResult(new Intent(this, SplashAd.class)
                            , 83);

                }
            }
        }

    }
}

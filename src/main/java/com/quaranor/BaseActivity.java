/*
 * A subclass screen coming to the foreground may open SplashAd for result with request code 83,
 * but only after every early return in onStart has been passed; the "0", "1" and "2" logs show how
 * far the checks got.
 */
package com.quaranor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("test", "0");

        if(LifecycleHandler.sAppState != 1){
            return;
        }
        Log.e("test", "1");

        if (App.getInstance().vivocheck && index.platform ==1) {
            return;
        }
        if(!App.getInstance().openadshow){
            return;
        }
        // Skips the splash when no more than 5000 ms have passed since
        // LifecycleHandler.leavetimestart.
        if(System.currentTimeMillis()- LifecycleHandler.leavetimestart<=5000){
            return;
        }
        Log.e("test", "2");

        Intent intent=new Intent(this, SplashAd.class);
        startActivityForResult(intent,83);
    }
}

/*
 * Makes a Flowable subscribe on the io scheduler and deliver its items and errors on the Android
 * main thread.
 */
package com.quaranor.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /** 在后台线程请求，在主线程回调 */
    public static <T> FlowableTransformer<T, T> rxScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

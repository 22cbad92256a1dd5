/*
 * RxJava subscriber base that holds a view and an optional error message. On error it shows that
 * message on the view. Subclasses supply onNext and may override onComplete.
 */
package com.quaranor.component;

import android.text.TextUtils;

import com.quaranor.interfaces.IBaseView;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber <T> extends ResourceSubscriber<T>{
    private  IBaseView mView;
    private String errorMsg;
    private boolean isShowErrorState = false;

    protected CommonSubscriber(IBaseView mView) {
        this.mView = mView;
    }

    protected CommonSubscriber(IBaseView mView, String errorMsg) {
        this.mView = mView;
        this.errorMsg = errorMsg;
    }

    protected CommonSubscriber(IBaseView mView, String errorMsg, boolean isShowErrorState){
        this.mView = mView;
        this.errorMsg = errorMsg;
        this.isShowErrorState = isShowErrorState;
    }
    protected CommonSubscriber(IBaseView mView, boolean isShowErrorState) {
        this.mView = mView;
        this.isShowErrorState = isShowErrorState;
    }

    @Override
    public void onError(Throwable t) {
        // With no view there is nowhere to report the error, so it is dropped.
        if (mView == null){
            return;
        }
        // Only a non-empty message is shown. Subscribers built without one show nothing on error.
        if (errorMsg != null && !TextUtils.isEmpty(errorMsg)){
            mView.showErrMsg(errorMsg);
        }
    }

    /**
     * Left empty, so completion does nothing unless a subclass overrides it.
     */
    @Override
    public void onComplete() {

    }
}

package com.quaranor.base;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the attached view and the requests it started, which end on detach.
 */
public class BasePersenter<V extends IBaseView> implements IPersenter<V> {
    protected V mView;
    private CompositeDisposable disposables = new CompositeDisposable();

    protected void addSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void attchView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        mView = null;
    }
}

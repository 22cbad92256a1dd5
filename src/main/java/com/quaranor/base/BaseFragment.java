/*
 * Gives each subclass fragment a fixed start-up sequence and a matching teardown. onDestroyView
 * detaches the presenter and then releases the view bindings, so no presenter callback reaches
 * views that are gone. Subclasses supply the layout, view set-up, data loading and a presenter,
 * which may be null.
 */
package com.quaranor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;

/**
 * Fragment base in the shape of BaseActivity: inflates getLayout(), binds views, then initView,
 * the presenter and initData.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected Context context;
    protected IPersenter persenter;
    private Unbinder baseUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding comes before initView, so the annotated fields are already set when the subclass
        // first uses them.
        baseUnbinder = ButterKnife.bind(this, view);
        // context is the hosting activity, taken once per created view.
        context = getActivity();
        initView(view);
        // The presenter is attached after initView and before initData, so data loading can
        // already report to the view.
        persenter = createPersenter();
        if (persenter != null) {
            persenter.attchView(this);
        }
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (persenter != null) {
            persenter.detachView();
        }
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            // Cleared so that a later onDestroyView without a new onCreateView does not unbind
            // twice.
            baseUnbinder = null;
        }
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract IPersenter createPersenter();

    @Override
    public void showErrMsg(String msg) {
    }
}

/*
 * Binds CnCatgoryFragment's RecyclerView from the given root view and clears it again on unbind.
 * findRequiredViewAsType throws if catgory_rv is missing or is not a RecyclerView, and unbind
 * throws if the bindings were already cleared.
 */
package com.quaranor.view.other.catgory_cn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaranor.R;

public class CnCatgoryFragment_ViewBinding implements Unbinder {
  private CnCatgoryFragment target;

  @UiThread
  public CnCatgoryFragment_ViewBinding(CnCatgoryFragment target, View source) {
    this.target = target;

    target.catgoryRv = Utils.findRequiredViewAsType(source, R.id.catgory_rv, "field 'catgoryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CnCatgoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catgoryRv = null;
  }
}

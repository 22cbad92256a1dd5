/*
 * Wires CnCatgoryActivity's views from a layout root. The constructors look up each required view
 * by id, store it in the activity's fields and give the back view a click listener that calls
 * onViewClicked. unbind reverses this by clearing the fields and the listener, and it works only
 * once.
 */
package com.quaranor.view.other.catgory_cn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.R;

public class CnCatgoryActivity_ViewBinding implements Unbinder {
  private CnCatgoryActivity target;

  private View catgoryBackView;

  @UiThread
  public CnCatgoryActivity_ViewBinding(CnCatgoryActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CnCatgoryActivity_ViewBinding(final CnCatgoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.catgory_back, "field 'catgoryBack' and method 'onViewClicked'");
    target.catgoryBack = Utils.castView(view, R.id.catgory_back, "field 'catgoryBack'", TextView.class);
    // The view is kept in its own field so unbind can remove the listener after target.catgoryBack
    // has been nulled.
    catgoryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.classifyTab = Utils.findRequiredViewAsType(source, R.id.classify_tab, "field 'classifyTab'", TabLayout.class);
    target.classifyVp = Utils.findRequiredViewAsType(source, R.id.classify_vp, "field 'classifyVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CnCatgoryActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catgoryBack = null;
    target.classifyTab = null;
    target.classifyVp = null;

    catgoryBackView.setOnClickListener(null);
    catgoryBackView = null;
  }
}

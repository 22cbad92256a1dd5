/*
 * Connects MySetActivity's fields and clicks to its layout views. The constructor looks up four
 * views in the source: it stores each in the activity's field and gives three of them debouncing
 * listeners that forward to onViewClicked. It also keeps its own references to those three views
 * so that unbind can detach their listeners. unbind nulls the activity fields and listeners, and
 * calling it a second time throws.
 */
package com.quaranor.view.other.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.R;

public class MySetActivity_ViewBinding implements Unbinder {
  private MySetActivity target;

  private View setBackView;
  private View setClearView;
  private View setAppView;

  @UiThread
  public MySetActivity_ViewBinding(MySetActivity target) {
    // With no source given, the window's decor view serves as the root that is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySetActivity_ViewBinding(final MySetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_back, "field 'setBack' and method 'onViewClicked'");
    target.setBack = Utils.castView(view, R.id.set_back, "field 'setBack'", TextView.class);
    setBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title view is only assigned, with no click listener, so unbind has no listener to remove
    // for it.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.set_clear, "field 'setClear' and method 'onViewClicked'");
    target.setClear = Utils.castView(view, R.id.set_clear, "field 'setClear'", RelativeLayout.class);
    setClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_app, "field 'setApp' and method 'onViewClicked'");
    target.setApp = Utils.castView(view, R.id.set_app, "field 'setApp'", RelativeLayout.class);
    setAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySetActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setBack = null;
    target.title = null;
    target.setClear = null;
    target.setApp = null;

    setBackView.setOnClickListener(null);
    setBackView = null;
    setClearView.setOnClickListener(null);
    setClearView = null;
    setAppView.setOnClickListener(null);
    setAppView = null;
  }
}

/*
 * Connects MoreActivity's view fields and back click to views found under a root view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root. The back view is kept in a field so unbind can detach its click listener.
 */
package com.quaranor.view.other.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View view7f0903a5;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method when the id is missing under source.
    view = Utils.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'onViewClicked'");
    target.moreBack = Utils.castView(view, R.id.more_back, "field 'moreBack'", TextView.class);
    view7f0903a5 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.more_title, "field 'moreTitle'", TextView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreBack = null;
    target.moreTitle = null;
    target.moreRv = null;
    target.swipeLayout = null;

    // Detaching the listener stops clicks from reaching an activity whose bindings were cleared.
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
  }
}

/*
 * ButterKnife binding that finds the back button and the grid inside the given root, assigns them
 * to the activity, and routes back-button clicks to onViewClicked through a debouncing listener.
 * unbind nulls both fields and removes the listener, and it can run only once.
 */
package com.quaranor.view.other.catgory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.R;

public class CatgoryActivity_ViewBinding implements Unbinder {
  private CatgoryActivity target;

  private View catgoryBackClickView;

  @UiThread
  public CatgoryActivity_ViewBinding(CatgoryActivity target) {
    // Without an explicit root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatgoryActivity_ViewBinding(final CatgoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.catgory_back, "field 'catgoryBack' and method 'onViewClicked'");
    target.catgoryBack = Utils.castView(view, R.id.catgory_back, "field 'catgoryBack'", TextView.class);
    catgoryBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.catgoryRv = Utils.findRequiredViewAsType(source, R.id.catgory_rv, "field 'catgoryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatgoryActivity target = this.target;
    // The cleared target marks the bindings as released, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catgoryBack = null;
    target.catgoryRv = null;

    // The listener captures the activity, so it is removed along with the fields.
    catgoryBackClickView.setOnClickListener(null);
    catgoryBackClickView = null;
  }
}

/*
 * ButterKnife binding that finds the fragment's four views by id inside the given root and assigns
 * them to its fields. Clicks on me_set and me_edit both go to onViewClicked through debouncing
 * listeners. unbind undoes this exactly once: it nulls the fields and removes both listeners, and
 * a second call throws.
 */
package com.quaranor.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MeFragment target;

  private View meSetClickView;

  private View meEditClickView;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.meRv = Utils.findRequiredViewAsType(source, R.id.me_rv, "field 'meRv'", RecyclerView.class);
    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.me_set, "field 'meSet' and method 'onViewClicked'");
    target.meSet = Utils.castView(view, R.id.me_set, "field 'meSet'", ImageButton.class);
    meSetClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_edit, "field 'meEdit' and method 'onViewClicked'");
    target.meEdit = Utils.castView(view, R.id.me_edit, "field 'meEdit'", TextView.class);
    meEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nopictureLl = Utils.findRequiredViewAsType(source, R.id.nopicture_ll, "field 'nopictureLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meRv = null;
    target.meSet = null;
    target.meEdit = null;
    target.nopictureLl = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    meSetClickView.setOnClickListener(null);
    meSetClickView = null;
    meEditClickView.setOnClickListener(null);
    meEditClickView = null;
  }
}

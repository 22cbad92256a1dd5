/*
 * Binds the set_sign and set_save views of a result screen to its fields, and clears them on
 * unbind. Binding must happen after the layout is set, and unbind may run only once.
 */
package com.quaranor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class result_ViewBinding implements Unbinder {
  private result target;

  @UiThread
  public result_ViewBinding(result target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public result_ViewBinding(result target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.setSign = Utils.findRequiredViewAsType(source, R.id.set_sign, "field 'setSign'", RelativeLayout.class);
    target.setSave = Utils.findRequiredViewAsType(source, R.id.set_save, "field 'setSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    result target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setSign = null;
    target.setSave = null;
  }
}

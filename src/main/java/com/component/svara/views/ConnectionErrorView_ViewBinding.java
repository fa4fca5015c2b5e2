/*
 * Constructed with the target and the root of its inflated layout, the binder fills the target's
 * field from that root at once. Unbind must come at most once: it drops its own target reference,
 * so a second call throws IllegalStateException.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Binds the fourth tip text of ConnectionErrorView and clears it on unbind.
 */
public class ConnectionErrorView_ViewBinding<T extends ConnectionErrorView> implements Unbinder {
  protected T target;

  @UiThread
  public ConnectionErrorView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error that findRequiredViewAsType raises when
    // source lacks this id or the view found is not a TextView.
    target.fourthTipTextView = Utils.findRequiredViewAsType(source, R.id.fourth_tip_text_view, "field 'fourthTipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fourthTipTextView = null;

    this.target = null;
  }
}

package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Binds the information text of EnterSerialNumberInformationView and clears it on unbind.
 */
public class EnterSerialNumberInformationView_ViewBinding<T extends EnterSerialNumberInformationView> implements Unbinder {
  protected T target;

  @UiThread
  public EnterSerialNumberInformationView_ViewBinding(T target, View source) {
    this.target = target;

    // Binding throws at once if information_text is missing or not a TextView, so the field is set
    // whenever this binding holds a target.
    target.informationText = Utils.findRequiredViewAsType(source, R.id.information_text, "field 'informationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws. Target is cleared only after the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The animation end callback checks this field, so it finds null after unbind.
    target.informationText = null;

    this.target = null;
  }
}

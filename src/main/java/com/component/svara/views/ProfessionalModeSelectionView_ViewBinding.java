/*
 * Binds ProfessionalModeSelectionView's radio group and routes debounced taps on the continue
 * frame to continueClick, then undoes both on unbind.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class ProfessionalModeSelectionView_ViewBinding<T extends ProfessionalModeSelectionView> implements Unbinder {
  protected T target;

  private View view2131493111;

  @UiThread
  public ProfessionalModeSelectionView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mModeRadioGroup = Utils.findRequiredViewAsType(source, R.id.professional_mode_selection_radiogroup, "field 'mModeRadioGroup'", RadioGroup.class);
    // The continue frame has no field on the target; it is looked up only to attach the listener
    // and is kept in view2131493111 so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.professional_mode_selection_continue_frame, "method 'continueClick'");
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModeRadioGroup = null;

    view2131493111.setOnClickListener(null);
    view2131493111 = null;

    this.target = null;
  }
}

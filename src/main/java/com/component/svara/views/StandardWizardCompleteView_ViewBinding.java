/*
 * Connects a StandardWizardCompleteView to views found in a source layout and undoes that on
 * unbind. The constructor looks up each id through Butter Knife's Utils, which throws if a
 * required view is missing. It stores the text view in the target's field and gives both buttons
 * debounced click listeners that call onFinaliseClick or onCancelClick on the target. The button
 * views are kept so that unbind can remove those listeners.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class StandardWizardCompleteView_ViewBinding<T extends StandardWizardCompleteView> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the finalise button's listener.
   */
  private View view2131493135;

  private View view2131493136;

  @UiThread
  public StandardWizardCompleteView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mCompleteText = Utils.findRequiredViewAsType(source, R.id.standard_wizard_complete_text, "field 'mCompleteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.standard_wizard_complete_finalise_button, "method 'onFinaliseClick'");
    view2131493135 = view;
    // The debouncing listener drops a repeat click that comes in right behind the first one, so
    // one burst of taps calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinaliseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_wizard_complete_cancel_button, "method 'onCancelClick'");
    view2131493136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here, before it touches any field
    // that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCompleteText = null;

    view2131493135.setOnClickListener(null);
    view2131493135 = null;
    view2131493136.setOnClickListener(null);
    view2131493136 = null;

    this.target = null;
  }
}

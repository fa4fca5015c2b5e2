/*
 * Assigns StepWizardView's text view and two buttons from a source layout, and clears them again
 * on unbind. Each lookup throws an exception naming the field if the id is missing or the view has
 * the wrong type, so the layout must contain all three. No listeners are set here, because
 * StepWizardView installs its own through its callback setters.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class StepWizardView_ViewBinding<T extends StepWizardView> implements Unbinder {
  protected T target;

  @UiThread
  public StepWizardView_ViewBinding(T target, View source) {
    this.target = target;

    target.mInformationTextView = Utils.findRequiredViewAsType(source, R.id.step_wizard_information_text, "field 'mInformationTextView'", TextView.class);
    target.mYesButton = Utils.findRequiredViewAsType(source, R.id.step_wizard_yes_button, "field 'mYesButton'", Button.class);
    target.mNoButton = Utils.findRequiredViewAsType(source, R.id.step_wizard_no_button, "field 'mNoButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInformationTextView = null;
    target.mYesButton = null;
    target.mNoButton = null;

    this.target = null;
  }
}

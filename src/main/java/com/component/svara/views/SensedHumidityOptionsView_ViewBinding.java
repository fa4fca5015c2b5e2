/*
 * Fills the @BindView fields of a SensedHumidityOptionsView from a view tree and clears them again
 * on unbind.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class SensedHumidityOptionsView_ViewBinding<T extends SensedHumidityOptionsView> implements Unbinder {
  protected T target;

  /**
   * Looks up each of the five ids under source and assigns the view to the matching field; Butter
   * Knife's findRequiredViewAsType throws IllegalStateException when an id is absent, and the
   * quoted description names the field in that message.
   */
  @UiThread
  public SensedHumidityOptionsView_ViewBinding(T target, View source) {
    this.target = target;

    target.mSensorRadioGroup = Utils.findRequiredViewAsType(source, R.id.sensor_radio_group, "field 'mSensorRadioGroup'", RadioGroup.class);
    target.mNoDetectionRadioButton = Utils.findRequiredViewAsType(source, R.id.no_detection_radio_button, "field 'mNoDetectionRadioButton'", RadioButton.class);
    target.mLowSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.low_sensitivity_radio_button, "field 'mLowSensitivityRadioButton'", RadioButton.class);
    target.mMediumSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.medium_sensitivity_radio_button, "field 'mMediumSensitivityRadioButton'", RadioButton.class);
    target.mHighSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.high_sensitivity_radio_button, "field 'mHighSensitivityRadioButton'", RadioButton.class);
  }

  /**
   * Nulls every bound field so the target no longer holds these views; subclasses that override
   * this must call it through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSensorRadioGroup = null;
    target.mNoDetectionRadioButton = null;
    target.mLowSensitivityRadioButton = null;
    target.mMediumSensitivityRadioButton = null;
    target.mHighSensitivityRadioButton = null;

    this.target = null;
  }
}

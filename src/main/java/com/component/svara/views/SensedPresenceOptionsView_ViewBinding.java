/*
 * Fills the fifteen @BindView fields of a SensedPresenceOptionsView from a view tree and clears
 * them on unbind. The constructor assigns each field by id, and unbind reverses that field by
 * field. target is held between the two calls and then cleared, so an instance can be unbound only
 * once.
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

public class SensedPresenceOptionsView_ViewBinding<T extends SensedPresenceOptionsView> implements Unbinder {
  protected T target;

  @UiThread
  public SensedPresenceOptionsView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException from Butter Knife when the id is missing, naming
    // the field from the quoted description, and casts the result to the given class, so the
    // layout must hold all fifteen ids with matching widget types.
    target.mSensorRadioGroup = Utils.findRequiredViewAsType(source, R.id.sensor_radio_group, "field 'mSensorRadioGroup'", RadioGroup.class);
    target.mNoDetectionRadioButton = Utils.findRequiredViewAsType(source, R.id.no_detection_radio_button, "field 'mNoDetectionRadioButton'", RadioButton.class);
    target.mLowSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.low_sensitivity_radio_button, "field 'mLowSensitivityRadioButton'", RadioButton.class);
    target.mMediumSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.medium_sensitivity_radio_button, "field 'mMediumSensitivityRadioButton'", RadioButton.class);
    target.mHighSensitivityRadioButton = Utils.findRequiredViewAsType(source, R.id.high_sensitivity_radio_button, "field 'mHighSensitivityRadioButton'", RadioButton.class);
    // Running-time group and its five buttons.
    target.mRunningTimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.running_time_radio_group, "field 'mRunningTimeRadioGroup'", RadioGroup.class);
    target.mRunningTimeFiveMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_five_minutes_radio_button, "field 'mRunningTimeFiveMinutesRadioButton'", RadioButton.class);
    target.mRunningTimeTenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_ten_minutes_radio_button, "field 'mRunningTimeTenMinutesRadioButton'", RadioButton.class);
    target.mRunningTimeFifteenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_fifteen_minutes_radio_button, "field 'mRunningTimeFifteenMinutesRadioButton'", RadioButton.class);
    target.mRunningTimeThirtyMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_thirty_minutes_radio_button, "field 'mRunningTimeThirtyMinutesRadioButton'", RadioButton.class);
    target.mRunningTimeSixtyMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.running_time_sixty_minutes_radio_button, "field 'mRunningTimeSixtyMinutesRadioButton'", RadioButton.class);
    // Delayed-start group and its three buttons; a bound field added to the view needs a matching
    // line here and in unbind.
    target.mDelayedStartRadioGroup = Utils.findRequiredViewAsType(source, R.id.delayed_start_radio_group, "field 'mDelayedStartRadioGroup'", RadioGroup.class);
    target.mDelayedStartNoDelayRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_no_delay_radio_button, "field 'mDelayedStartNoDelayRadioButton'", RadioButton.class);
    target.mDelayedStartFiveMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_five_minutes_radio_button, "field 'mDelayedStartFiveMinutesRadioButton'", RadioButton.class);
    target.mDelayedStartTenMinutesRadioButton = Utils.findRequiredViewAsType(source, R.id.delayed_start_ten_minutes_radio_button, "field 'mDelayedStartTenMinutesRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all fifteen fields in the order they were assigned, so the view no longer holds these
    // widgets after unbinding.
    target.mSensorRadioGroup = null;
    target.mNoDetectionRadioButton = null;
    target.mLowSensitivityRadioButton = null;
    target.mMediumSensitivityRadioButton = null;
    target.mHighSensitivityRadioButton = null;
    target.mRunningTimeRadioGroup = null;
    target.mRunningTimeFiveMinutesRadioButton = null;
    target.mRunningTimeTenMinutesRadioButton = null;
    target.mRunningTimeFifteenMinutesRadioButton = null;
    target.mRunningTimeThirtyMinutesRadioButton = null;
    target.mRunningTimeSixtyMinutesRadioButton = null;
    target.mDelayedStartRadioGroup = null;
    target.mDelayedStartNoDelayRadioButton = null;
    target.mDelayedStartFiveMinutesRadioButton = null;
    target.mDelayedStartTenMinutesRadioButton = null;

    // Marks this binding as used up; the null check above depends on it.
    this.target = null;
  }
}

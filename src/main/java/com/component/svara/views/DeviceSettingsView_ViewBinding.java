/*
 * Connects a DeviceSettingsView to its layout. The constructor looks up the unit radio group and
 * its three buttons and assigns them to the target's fields. It then attaches click listeners to
 * four buttons, each calling the matching handler method on the target. Each clicked view is kept
 * in its own field so that unbind can remove the listener later, and unbind clears every field it
 * set along with the target. The object covers one bind/unbind cycle; a second unbind throws.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class DeviceSettingsView_ViewBinding<T extends DeviceSettingsView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the reset-values listener; the other three view fields do the
   * same for their buttons.
   */
  private View view2131493026;

  private View view2131493027;

  private View view2131493028;

  private View view2131493025;

  @UiThread
  public DeviceSettingsView_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mUnitsRadioGroup = Utils.findRequiredViewAsType(source, R.id.units_radio_group, "field 'mUnitsRadioGroup'", RadioGroup.class);
    target.mShowPercentageRadioButton = Utils.findRequiredViewAsType(source, R.id.show_percentage, "field 'mShowPercentageRadioButton'", RadioButton.class);
    target.mShowRpmRadioButton = Utils.findRequiredViewAsType(source, R.id.show_rpm, "field 'mShowRpmRadioButton'", RadioButton.class);
    target.mShowLpsRadioButton = Utils.findRequiredViewAsType(source, R.id.show_lps, "field 'mShowLpsRadioButton'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_settings_reset_values_button, "method 'onResetValuesButtonClick'");
    view2131493026 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // quick double tap calls the handler once and opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetValuesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_settings_reset_button, "method 'onResetButtonClick'");
    view2131493027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_settings_delete_button, "method 'onDeleteButtonClick'");
    view2131493028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_settings_change_name_button, "method 'onChangeNameClick'");
    view2131493025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUnitsRadioGroup = null;
    target.mShowPercentageRadioButton = null;
    target.mShowRpmRadioButton = null;
    target.mShowLpsRadioButton = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold
    // listeners that point at the target.
    view2131493026.setOnClickListener(null);
    view2131493026 = null;
    view2131493027.setOnClickListener(null);
    view2131493027 = null;
    view2131493028.setOnClickListener(null);
    view2131493028 = null;
    view2131493025.setOnClickListener(null);
    view2131493025 = null;

    this.target = null;
  }
}

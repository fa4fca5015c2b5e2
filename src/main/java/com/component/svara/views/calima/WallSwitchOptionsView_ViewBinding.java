/*
 * Fills WallSwitchOptionsView's radio group field and five radio button fields with the views
 * found in source by id, and clears them on unbind. No listener is bound here; the view's own
 * setup sets the group's listener.
 */
package com.component.svara.views.calima;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class WallSwitchOptionsView_ViewBinding<T extends WallSwitchOptionsView> implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public WallSwitchOptionsView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view is not of the field's
        // type.
        target.mExtendedRuntimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.extended_runtime_radio_group, "field 'mExtendedRuntimeRadioGroup'", RadioGroup.class);
        target.mFiveMinutesExtendedRuntimeRadioButton = Utils.findRequiredViewAsType(source, R.id.extended_runtime_five_minutes_radio_button, "field 'mFiveMinutesExtendedRuntimeRadioButton'", RadioButton.class);
        target.mTenMinutesExtendedRuntimeRadioButton = Utils.findRequiredViewAsType(source, R.id.extended_runtime_ten_minutes_radio_button, "field 'mTenMinutesExtendedRuntimeRadioButton'", RadioButton.class);
        target.mFifteenMinutesExtendedRuntimeRadioButton = Utils.findRequiredViewAsType(source, R.id.extended_runtime_fifteen_minutes_radio_button, "field 'mFifteenMinutesExtendedRuntimeRadioButton'", RadioButton.class);
        target.mThirtyMinutesExtendedRuntimeRadioButton = Utils.findRequiredViewAsType(source, R.id.extended_runtime_thirty_minutes_radio_button, "field 'mThirtyMinutesExtendedRuntimeRadioButton'", RadioButton.class);
        target.mSixtyMinutesExtendedRuntimeRadioButton = Utils.findRequiredViewAsType(source, R.id.extended_runtime_sixty_minutes_radio_button, "field 'mSixtyMinutesExtendedRuntimeRadioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the fields are cleared, since this binding attaches no listeners.
        target.mExtendedRuntimeRadioGroup = null;
        target.mFiveMinutesExtendedRuntimeRadioButton = null;
        target.mTenMinutesExtendedRuntimeRadioButton = null;
        target.mFifteenMinutesExtendedRuntimeRadioButton = null;
        target.mThirtyMinutesExtendedRuntimeRadioButton = null;
        target.mSixtyMinutesExtendedRuntimeRadioButton = null;

        this.target = null;
    }
}

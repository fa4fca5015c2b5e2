/*
 * Settings panel for one device: a radio group picks the display unit, and four buttons ask for a
 * value reset, a device reset, deletion or a name change. The view acts on none of these itself;
 * each choice is posted on the default EventBus for subscribers to handle. The unit is also saved
 * through SvaraDatabaseStorage as an integer 0, 1 or 2. init builds the layout and wires the radio
 * listener, onAttachedToWindow restores the saved unit into the group, and the three destructive
 * actions each go through a Yes/No dialog before their event is posted.
 */
package com.component.svara.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DeleteEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingsView extends BaseView {
    /**
     * The checked id of this group is the only source of the 0/1/2 unit code that gets broadcast
     * and stored.
     */
    @BindView(R.id.units_radio_group)
    protected RadioGroup mUnitsRadioGroup;

    @BindView(R.id.show_percentage)
    protected RadioButton mShowPercentageRadioButton;

    @BindView(R.id.show_rpm)
    protected RadioButton mShowRpmRadioButton;

    @BindView(R.id.show_lps)
    protected RadioButton mShowLpsRadioButton;

    public DeviceSettingsView(Context context) {
        super(context);
    }

    public DeviceSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the root gets explicit MATCH_PARENT FrameLayout params on
        // the next line to fill its container.
        mRootView = inflate(context, R.layout.device_settings_view, null);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRootView(mRootView);

        // These fields must be non-null by this point, so this step depends on setRootView having
        // bound them. Each button gets its drawable from a separate call to the tinting helper.
        mShowPercentageRadioButton.setButtonDrawable(setupRadioButtonDrawable());
        mShowRpmRadioButton.setButtonDrawable(setupRadioButtonDrawable());
        mShowLpsRadioButton.setButtonDrawable(setupRadioButtonDrawable());

        mUnitsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 0 = percentage, 1 = rpm, 2 = lps
                int unit = 0;

                // Any id other than the rpm and lps buttons yields 0, including the -1 that
                // RadioGroup reports when the check is cleared. For example, checking show_lps
                // gives unit 2.
                if(checkedId == R.id.show_rpm) {
                    unit = 1;
                } else if(checkedId == R.id.show_lps) {
                    unit = 2;
                }

                // Subscribers hear the new unit before it is stored. A subscriber delivered on the
                // posting thread that reads the active unit from storage may still see the old
                // value.
                EventBus.getDefault().post(new SelectedUnitChangedEvent(unit));
                SvaraDatabaseStorage.getInstance(mContext).setActiveUnit(unit);
            }
        });

    }

    @NonNull
    private Drawable setupRadioButtonDrawable() {
        // SRC_ATOP keeps the drawable's shape and alpha but paints it in colorAccent.
        Drawable drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs on every attach, so the group always reflects the stored unit even if it changed
        // while the view was detached.
        int unit = SvaraDatabaseStorage.getInstance(mContext).getActiveUnit();

        // A stored value outside 0–2 matches no case and leaves the current check unchanged.
        // RadioGroup.check fires the change listener when the selection changes, so restoring here
        // also posts a SelectedUnitChangedEvent and writes the same unit back.
        switch (unit) {
            case 0:
                mUnitsRadioGroup.check(R.id.show_percentage);
                break;
            case 1:
                mUnitsRadioGroup.check(R.id.show_rpm);
                break;
            case 2:
                mUnitsRadioGroup.check(R.id.show_lps);
                break;
        }

        super.onAttachedToWindow();
    }

    @OnClick(R.id.device_settings_reset_values_button)
    public void onResetValuesButtonClick() {
        // setCancelable(false) means back or an outside touch cannot close the dialog, so the user
        // must answer. Only Yes posts ResetValuesEvent; No just dismisses.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.are_you_sure_you_want_to_reset_mode_values)
                .setPositiveButton(R.string.simple_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ResetValuesEvent());
                    }
                })
                .setNegativeButton(R.string.simple_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.device_settings_reset_button)
    public void onResetButtonClick() {
        // Same confirmation pattern as the reset-values dialog; ResetEvent is posted only on Yes.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.are_you_sure_you_want_to_reset_device)
                .setPositiveButton(R.string.simple_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ResetEvent());
                    }
                })
                .setNegativeButton(R.string.simple_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.device_settings_delete_button)
    public void onDeleteButtonClick() {
        // Same confirmation pattern; DeleteEvent is posted only on Yes.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.are_you_sure_you_want_to_delete_device)
                .setPositiveButton(R.string.simple_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new DeleteEvent());
                    }
                })
                .setNegativeButton(R.string.simple_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.device_settings_change_name_button)
    public void onChangeNameClick() {
        // Posted with no confirmation; the actual renaming is left to whichever subscriber
        // receives ChangeNameClickedEvent.
        EventBus.getDefault().post(new ChangeNameClickedEvent());
    }
}

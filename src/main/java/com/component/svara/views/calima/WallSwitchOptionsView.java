/*
 * Shows five radio buttons for a run time of 5, 10, 15, 30 or 60 minutes, and posts
 * RunningTimeChangedEvent with the minutes when the user checks a different one. init inflates the
 * layout and tints each button. setup needs init to have run. It checks the button for the current
 * value and only then attaches the listener that posts events. Calling setup again does the same
 * steps and replaces the listener.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.RunningTimeChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class WallSwitchOptionsView extends BaseView {

    @BindView(R.id.extended_runtime_radio_group)
    protected RadioGroup mExtendedRuntimeRadioGroup;

    @BindView(R.id.extended_runtime_five_minutes_radio_button)
    protected RadioButton mFiveMinutesExtendedRuntimeRadioButton;

    @BindView(R.id.extended_runtime_ten_minutes_radio_button)
    protected RadioButton mTenMinutesExtendedRuntimeRadioButton;

    @BindView(R.id.extended_runtime_fifteen_minutes_radio_button)
    protected RadioButton mFifteenMinutesExtendedRuntimeRadioButton;

    @BindView(R.id.extended_runtime_thirty_minutes_radio_button)
    protected RadioButton mThirtyMinutesExtendedRuntimeRadioButton;

    @BindView(R.id.extended_runtime_sixty_minutes_radio_button)
    protected RadioButton mSixtyMinutesExtendedRuntimeRadioButton;

    public WallSwitchOptionsView(Context context) {
        super(context);
    }

    public WallSwitchOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallSwitchOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.wall_switch_options_view, null);

        setRootView(mRootView);

        // Each button gets its own drawable, fetched and tinted with the accent color in SRC_ATOP
        // mode so that only the drawable's own pixels take the color. A Drawable object keeps a
        // single callback to the view that hosts it, so one instance is not shared across the five
        // buttons.
        Drawable drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mFiveMinutesExtendedRuntimeRadioButton.setButtonDrawable(drawable);

        drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mTenMinutesExtendedRuntimeRadioButton.setButtonDrawable(drawable);

        drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mFifteenMinutesExtendedRuntimeRadioButton.setButtonDrawable(drawable);

        drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mThirtyMinutesExtendedRuntimeRadioButton.setButtonDrawable(drawable);

        drawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        drawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mSixtyMinutesExtendedRuntimeRadioButton.setButtonDrawable(drawable);
    }

    /**
     * Checks the button whose minutes equal extendedRuntime; any value other than 5, 10, 15, 30 or
     * 60 leaves the group's current check unchanged.
     */
    public void setup(int extendedRuntime) {
        // Set value
        mExtendedRuntimeRadioGroup.setOnCheckedChangeListener(null);
        switch (extendedRuntime) {
            case 5:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_five_minutes_radio_button);
                break;

            case 10:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_ten_minutes_radio_button);
                break;

            case 15:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_fifteen_minutes_radio_button);
                break;

            case 30:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_thirty_minutes_radio_button);
                break;

            case 60:
                mExtendedRuntimeRadioGroup.check(R.id.extended_runtime_sixty_minutes_radio_button);
                break;
        }
        // Maps the checked id back to its minutes; any other id, such as -1 when the group is
        // cleared, posts nothing.
        mExtendedRuntimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.extended_runtime_five_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(5));
                } else if (checkedId == R.id.extended_runtime_ten_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(10));
                } else if (checkedId == R.id.extended_runtime_fifteen_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(15));
                } else if (checkedId == R.id.extended_runtime_thirty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(30));
                } else if (checkedId == R.id.extended_runtime_sixty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(60));
                }
            }
        });
    }
}

/*
 * Lets the user pick three presence-sensor settings, each in its own radio group: a sensitivity
 * level from 0 to 3, a running time of 5, 10, 15, 30 or 60, and a delayed start of 0, 5 or 10.
 * init inflates the layout and tints all twelve buttons with the accent colour, using fields that
 * SensedPresenceOptionsView_ViewBinding fills. setup(int, int, int) then pre-selects the given
 * values and attaches one listener per group. Each later user change posts one event on the
 * default EventBus: PresenceSensitivityChangedEvent, RunningTimeChangedEvent or
 * DelayedStartChangedEvent. The groups are independent, so a change in one group posts only that
 * group's event.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseView and overrides its init below to inflate this view's own layout.
 */
public class SensedPresenceOptionsView extends BaseView {

    /**
     * Sensitivity group and its four buttons, which setup and the listener map to the values 0 to
     * 3.
     */
    @BindView(R.id.sensor_radio_group)
    protected RadioGroup mSensorRadioGroup;

    @BindView(R.id.no_detection_radio_button)
    protected RadioButton mNoDetectionRadioButton;

    @BindView(R.id.low_sensitivity_radio_button)
    protected RadioButton mLowSensitivityRadioButton;

    @BindView(R.id.medium_sensitivity_radio_button)
    protected RadioButton mMediumSensitivityRadioButton;

    @BindView(R.id.high_sensitivity_radio_button)
    protected RadioButton mHighSensitivityRadioButton;

    /**
     * Running-time group; its five buttons stand for 5, 10, 15, 30 and 60, the same numbers
     * RunningTimeChangedEvent is posted with.
     */
    @BindView(R.id.running_time_radio_group)
    protected RadioGroup mRunningTimeRadioGroup;

    @BindView(R.id.running_time_five_minutes_radio_button)
    protected RadioButton mRunningTimeFiveMinutesRadioButton;

    @BindView(R.id.running_time_ten_minutes_radio_button)
    protected RadioButton mRunningTimeTenMinutesRadioButton;

    @BindView(R.id.running_time_fifteen_minutes_radio_button)
    protected RadioButton mRunningTimeFifteenMinutesRadioButton;

    @BindView(R.id.running_time_thirty_minutes_radio_button)
    protected RadioButton mRunningTimeThirtyMinutesRadioButton;

    @BindView(R.id.running_time_sixty_minutes_radio_button)
    protected RadioButton mRunningTimeSixtyMinutesRadioButton;

    /**
     * Delayed-start group; its three buttons stand for 0, 5 and 10.
     */
    @BindView(R.id.delayed_start_radio_group)
    protected RadioGroup mDelayedStartRadioGroup;

    @BindView(R.id.delayed_start_no_delay_radio_button)
    protected RadioButton mDelayedStartNoDelayRadioButton;

    @BindView(R.id.delayed_start_five_minutes_radio_button)
    protected RadioButton mDelayedStartFiveMinutesRadioButton;

    @BindView(R.id.delayed_start_ten_minutes_radio_button)
    protected RadioButton mDelayedStartTenMinutesRadioButton;

    public SensedPresenceOptionsView(Context context) {
        super(context);
    }

    public SensedPresenceOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensedPresenceOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout and gives each of the twelve buttons an accent-tinted radio drawable;
     * all button fields must be bound before the tinting starts.
     */
    @Override
    public void init(Context context) {
        // Set the context
        this.mContext = context;

        // Inflate the layout
        mRootView = inflate(context, R.layout.sensed_presence_options_view, null);
        setRootView(mRootView);

        // Set the radio button colours
        Drawable theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);

        // SRC_ATOP colours only the drawable's visible pixels, keeping the radio shape and its
        // transparency.
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        // Throws NullPointerException if the button fields are still unbound at this point.
        mNoDetectionRadioButton.setButtonDrawable(theDrawable);

        // Each button gets the result of a separate getDrawable call with the same tint, instead
        // of reusing the drawable from the previous button.
        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mLowSensitivityRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mMediumSensitivityRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mHighSensitivityRadioButton.setButtonDrawable(theDrawable);

        // The running-time and delayed-start buttons below are tinted exactly like the sensitivity
        // buttons above.
        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeFiveMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeTenMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeFifteenMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeThirtyMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mRunningTimeSixtyMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartNoDelayRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartFiveMinutesRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mDelayedStartTenMinutesRadioButton.setButtonDrawable(theDrawable);
    }

    /**
     * Pre-selects one button per group from the three values, then attaches the three listeners;
     * calling it again replaces all three listeners.
     */
    public void setup(final int sensitivity, final int runningTime, final int delayedStart) {
        // Disable radio group listeners
        mSensorRadioGroup.setOnCheckedChangeListener(null);
        // All three listeners are removed before any check call, because RadioGroup.check notifies
        // the group's listener and each group would otherwise post an event for the value it was
        // just given.
        mRunningTimeRadioGroup.setOnCheckedChangeListener(null);
        mDelayedStartRadioGroup.setOnCheckedChangeListener(null);

        // Logs the sensitivity only; running time and delay are not logged.
        Log.d("SETUP", "Setup has sensitivity: " + sensitivity);

        // Only 0 to 3 select a button; any other value leaves the group's previous selection
        // unchanged.
        switch (sensitivity) {
            case 0: // None
                mSensorRadioGroup.check(R.id.no_detection_radio_button);
                break;

            case 1: // Low
                mSensorRadioGroup.check(R.id.low_sensitivity_radio_button);
                break;

            case 2: // Medium
                mSensorRadioGroup.check(R.id.medium_sensitivity_radio_button);
                break;

            case 3: // High
                mSensorRadioGroup.check(R.id.high_sensitivity_radio_button);
                break;
        }

        // Only the exact values 5, 10, 15, 30 and 60 match. For example, setup(1, 20, 0) checks
        // low sensitivity and no delay but leaves the running-time group as it was.
        switch (runningTime) {
            case 5: // 5 Minutes
                mRunningTimeRadioGroup.check(R.id.running_time_five_minutes_radio_button);
                break;

            case 10: // 10 Minutes
                mRunningTimeRadioGroup.check(R.id.running_time_ten_minutes_radio_button);
                break;

            case 15: // 15 Minutes
                mRunningTimeRadioGroup.check(R.id.running_time_fifteen_minutes_radio_button);
                break;

            case 30: // 30 Minutes
                mRunningTimeRadioGroup.check(R.id.running_time_thirty_minutes_radio_button);
                break;

            case 60: // 60 Minutes
                mRunningTimeRadioGroup.check(R.id.running_time_sixty_minutes_radio_button);
                break;
        }

        // Delayed start accepts only 0, 5 or 10, so 0 here selects the no-delay button rather than
        // meaning unset.
        switch (delayedStart) {
            case 0: // No Delay
                mDelayedStartRadioGroup.check(R.id.delayed_start_no_delay_radio_button);
                break;

            case 5: // 5 Minutes
                mDelayedStartRadioGroup.check(R.id.delayed_start_five_minutes_radio_button);
                break;

            case 10: // 10 Minutes
                mDelayedStartRadioGroup.check(R.id.delayed_start_ten_minutes_radio_button);
                break;
        }

        // Setup the radio group listeners
        mSensorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Reverses the sensitivity mapping in setup, so a tap on medium posts 2; an id
                // with no branch, such as -1 from clearCheck, posts nothing.
                if (id == R.id.no_detection_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(0));
                } else if (id == R.id.low_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(1));
                } else if (id == R.id.medium_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(2));
                } else if (id == R.id.high_sensitivity_radio_button) {
                    EventBus.getDefault().post(new PresenceSensitivityChangedEvent(3));
                }
            }
        });

        mRunningTimeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Posts the same number that setup accepts for the tapped button, so tapping
                // thirty posts 30, and passing that value back into setup reselects the same
                // button.
                if (id == R.id.running_time_five_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(5));
                } else if (id == R.id.running_time_ten_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(10));
                } else if (id == R.id.running_time_fifteen_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(15));
                } else if (id == R.id.running_time_thirty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(30));
                } else if (id == R.id.running_time_sixty_minutes_radio_button) {
                    EventBus.getDefault().post(new RunningTimeChangedEvent(60));
                }
            }
        });

        mDelayedStartRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Posts 0, 5 or 10 for the three delay buttons; any other id posts nothing.
                if (id == R.id.delayed_start_no_delay_radio_button) {
                    EventBus.getDefault().post(new DelayedStartChangedEvent(0));
                } else if (id == R.id.delayed_start_five_minutes_radio_button) {
                    EventBus.getDefault().post(new DelayedStartChangedEvent(5));
                } else if (id == R.id.delayed_start_ten_minutes_radio_button) {
                    EventBus.getDefault().post(new DelayedStartChangedEvent(10));
                }
            }
        });
    }
}

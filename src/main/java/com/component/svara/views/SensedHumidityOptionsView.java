/*
 * Shows four radio buttons for a humidity sensitivity level from 0 to 3, tinted with the accent
 * colour, and reports the user's choice as a HumiditySensitivityChangedEvent on the default
 * EventBus. init inflates the layout and tints the buttons, using the @BindView fields that
 * SensedHumidityOptionsView_ViewBinding fills. setup(int) runs after that to pre-select the
 * current level and attach the listener that posts events.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class SensedHumidityOptionsView extends BaseView {

    /**
     * Group holding the four sensitivity buttons; setup selects through it and listens on it for
     * changes.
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

    public SensedHumidityOptionsView(Context context) {
        super(context);
    }

    public SensedHumidityOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensedHumidityOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // Set the context
        this.mContext = context;

        // Inflate the layout
        mRootView = inflate(context, R.layout.sensed_humidity_options_view, null);
        setRootView(mRootView);

        // Set the radio button colours
        Drawable theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        // SRC_ATOP paints the accent colour over the drawable's visible pixels only, so the radio
        // shape and its transparency stay as drawn.
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        // The button fields must be bound by this point; if they are still null, this call throws
        // NullPointerException.
        mNoDetectionRadioButton.setButtonDrawable(theDrawable);

        // Each button gets the result of its own getDrawable call, tinted the same way, rather
        // than the drawable object from above.
        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mLowSensitivityRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mMediumSensitivityRadioButton.setButtonDrawable(theDrawable);

        theDrawable = SDKResourceHelper.getDrawable(mContext, R.drawable.radio_button);
        theDrawable.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mHighSensitivityRadioButton.setButtonDrawable(theDrawable);
    }

    /**
     * Selects the button for sensitivity, then attaches the listener that reports later user
     * changes; calling it again replaces that listener.
     */
    public void setup(final int sensitivity) {
        // Disable radio group listeners
        mSensorRadioGroup.setOnCheckedChangeListener(null);

        // The listener was removed first because RadioGroup.check notifies it, so without that
        // step setup would post an event echoing its own input. A value outside 0 to 3 matches no
        // case and keeps the earlier selection; for example, setup(7) leaves the previous button
        // checked.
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

        // Setup the radio group listeners
        mSensorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps the checked id back to the 0 to 3 scale that setup reads, so setup(2)
                // followed by a tap on high posts 3; an id with no branch, such as -1 after
                // clearCheck, posts nothing.
                if (id == R.id.no_detection_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(0));
                } else if (id == R.id.low_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(1));
                } else if (id == R.id.medium_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(2));
                } else if (id == R.id.high_sensitivity_radio_button) {
                    EventBus.getDefault().post(new HumiditySensitivityChangedEvent(3));
                }
            }
        });
    }
}

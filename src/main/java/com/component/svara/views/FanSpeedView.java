/*
 * Shows a fan speed slider with a matching fan animation and speed labels, and reports the chosen
 * speed over the default EventBus. After init inflates the layout, a caller must invoke setup,
 * which stores the sensor type and speed range, sets the slider range, fills the range labels for
 * the chosen unit and loads five GIF animations. Each slider change scales the value into one of
 * five bands to pick a GIF and rewrites the speed text. Releasing the slider posts the speed and a
 * test start event, and detaching from the window posts a test stop event.
 */
package com.component.svara.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.BaseView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FanSpeedView extends BaseView {

    // Views
    @BindView(R.id.fan_speed_animation_image_animation) protected GifImageView mFanAnimationImageView;
    @BindView(R.id.fan_speed_seek_bar) protected DiscreteSeekBar mFanSpeedSeekBar;
    @BindView(R.id.fan_speed_options_button) protected Button mFanSpeedOptionsButton;
    @BindView(R.id.fan_speed_text) protected TextView mFanSpeedTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text) protected TextView mLowestAmountTextView;
    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text) protected TextView mHighestAmountTextView;
    @BindView(R.id.fan_speed_live_testing_text) protected PulsatingTextView mLiveTestingTextView;

    // Variables
    private SENSOR_TYPE mSensorType;
    /**
     * Last slider value, in the seek bar's own units between the lowest and highest fan speed;
     * every unit text and posted event is built from it.
     */
    private int mFanSpeed;
    /**
     * 0 shows a percentage, 1 RPM and 2 LPS; any other value leaves the labels as they are.
     */
    private int mUnit;
    private TimeAnimator mRotateTimeAnimator;
    /**
     * Assigned only by setup, so they stay null until it runs.
     */
    private GifDrawable animMin;
    private GifDrawable animMedMin;
    private GifDrawable animMed;
    private GifDrawable animMaxMed;
    private GifDrawable animMax;
    /**
     * Defaults that apply until setup replaces them with the caller's range.
     */
    private int mLowestFanSpeed = 975;
    private int mHighestFanSpeed = 2400;

    /**
     * Identifies which sensor screen owns this view; it travels in FanSpeedEvent and
     * OptionsClickedEvent so receivers can tell the sources apart.
     */
    public enum SENSOR_TYPE {
        BASIC_VENTILATION,
        BASIC_VENTILATION_SENSOR_OFF,
        SENSED_PRESENCE,
        SENSED_HUMIDITY,
        WALL_SWITCH
    }

    // region Constructor & Initialization Events
    public FanSpeedView(Context context) {
        super(context);
    }

    public FanSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps valueIn linearly from baseMin..baseMax onto limitMin..limitMax. With 975..2400 mapped
     * to 1..5, an input of 1687.5 gives 4 * 712.5 / 1425 + 1 = 3. If baseMax equals baseMin, the
     * double division yields infinity or NaN instead of throwing.
     */
    private static double scale(final double valueIn, final double baseMin, final double baseMax, final double limitMin, final double limitMax) {
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.fan_speed_view, null);
        setRootView(mRootView);
        // Hides the seek bar's own value bubble; the value is shown in mFanSpeedTextView instead.
        mFanSpeedSeekBar.hideIndicator();
        mFanSpeedSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // The animation uses the progress argument, but mFanSpeed must be stored before
                // updateFanSpeedText, which reads the field.
                setFanAnimationSpeed(progress);
                mFanSpeed = progress;
                updateFanSpeedText();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Events go out only when the user lets go, not on every step, so listeners get
                // one final speed; the live testing label is then shown and set pulsing.
                Log.d("Slider", "Value: " + mFanSpeed);
                EventBus.getDefault().post(new FanSpeedEvent(mFanSpeed, mSensorType));
                EventBus.getDefault().post(new TestEvent(true, mFanSpeed));
                mLiveTestingTextView.setVisibility(VISIBLE);
                mLiveTestingTextView.start();
            }
        });
    }

    /**
     * Sets up the base values and state for the fan speed view.
     * @param sensorType used to define the caller view/sensor id.
     * @param fanSpeed the fan speed to show and set on the view seeking bar.
     * @param unit the technical unit to show such as RPM or LPS otherwise leave it 0 for a percentage.
     * @param minRPM Lowest RPM value.
     * @param maxRPM Highest RPM value.
     */
    public void setup(SENSOR_TYPE sensorType, int fanSpeed, int unit, int minRPM, int maxRPM) {
        // The range goes to the seek bar before the progress, and setupUnit runs after both
        // because unit 0 reads the seek bar's min and max.
        mSensorType = sensorType;
        mFanSpeed = fanSpeed;
        mUnit = unit;
        mLowestFanSpeed = minRPM;
        mHighestFanSpeed = maxRPM;
        mFanSpeedSeekBar.setMin(mLowestFanSpeed);
        mFanSpeedSeekBar.setMax(mHighestFanSpeed);
        mFanSpeedSeekBar.setProgress(fanSpeed);
        setupUnit(mUnit);
        // Loads run from max down to min; an IOException skips the remaining loads, leaves those
        // fields as they were (null on the first call), and is only logged.
        try {
            animMax = new GifDrawable(getResources(), R.drawable.ani_01_max);
            animMaxMed = new GifDrawable(getResources(), R.drawable.ani_02_max_med);
            animMed = new GifDrawable(getResources(), R.drawable.ani_03_med);
            animMedMin = new GifDrawable(getResources(), R.drawable.ani_04_med_min);
            animMin = new GifDrawable(getResources(), R.drawable.ani_05_min);
        } catch (IOException e) {
            Log.e("FanSpeedView", "setup", e);
        }
        // Applies the animation for the starting speed, which needs the GIFs loaded just above.
        setFanAnimationSpeed(mFanSpeed);
    }

    /**
     * Tries to forward-set the fan animation speeds based on the available amount of slots.
     * @param level  the value of the fan speed within the available fan speed range we currently have.
     */
    private void setFanAnimationSpeed(int level) {
        // The cast truncates, so with 975..2400 the bands are uneven: 975 to 1331 gives 1, and 5
        // is reached only at exactly 2400. A value that scales outside 1..5 matches no case and
        // keeps the current background.
        int scaledLevel = (int) scale(level, mLowestFanSpeed, mHighestFanSpeed, 1, 5);
        switch (scaledLevel) {
            case 1:
                mFanAnimationImageView.setBackground(animMin);
                break;
            case 2:
                mFanAnimationImageView.setBackground(animMedMin);
                break;
            case 3:
                mFanAnimationImageView.setBackground(animMed);
                break;
            case 4:
                mFanAnimationImageView.setBackground(animMaxMed);
                break;
            case 5:
                mFanAnimationImageView.setBackground(animMax);
                break;
        }
    }

    // endregion

    // region User Events
    @OnClick(R.id.fan_speed_options_button) protected void optionsButtonClick() {
        // Carries the sensor type so receivers know which sensor's view was tapped.
        EventBus.getDefault().post(new OptionsClickedEvent(mSensorType));
    }
    // endregion

    // region Helper Methods
    protected void hideOptionsButton(){
        // Checks for null because unbinding sets the bound fields to null.
        if (this.mFanSpeedOptionsButton != null){
            this.mFanSpeedOptionsButton.setVisibility(GONE);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRotateTimeAnimator != null) {
            mRotateTimeAnimator.cancel();
            mRotateTimeAnimator.end();
            mRotateTimeAnimator = null;
        }
        // Posts a test stop event to pair with the start event sent when the slider is released,
        // and hides the live testing label.
        EventBus.getDefault().post(new TestEvent(false, 0));
        mLiveTestingTextView.setVisibility(INVISIBLE);
    }

    private String getPercentageText(int progress) {
        // Prefixes the basic unit label and appends % to FanSpeedUtils.convertToPercent of the raw
        // seek bar value.
        return getResources().getString(R.string.fan_speed_basic_unit) + " " + FanSpeedUtils.convertToPercent(progress) + "%";
    }

    /**
     * Rewrites the min and max labels for the unit, then the current speed text. Percentage labels
     * read the seek bar range, while RPM and LPS labels read the stored range; the two match once
     * setup has run.
     */
    public void setupUnit(int unit) {
        mUnit = unit;
        switch (mUnit) {
            case 0: {
                mLowestAmountTextView.setText(getPercentageText(mFanSpeedSeekBar.getMin()));
                mHighestAmountTextView.setText(getPercentageText(mFanSpeedSeekBar.getMax()));
                break;
            }
            case 1: {
                mLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mLowestFanSpeed));
                mHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mHighestFanSpeed));
                break;
            }
            case 2: {
                mLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mLowestFanSpeed)));
                mHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mHighestFanSpeed)));
                break;
            }
        }
        updateFanSpeedText();
    }

    /**
     * Shows the stored speed in the current unit; an unknown unit changes neither the text nor its
     * visibility.
     */
    private void updateFanSpeedText() {
        switch (mUnit) {
            case 0: {
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getPercentageText(mFanSpeed));
                break;
            }
            case 1: {
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getResources().getString(R.string.rpm_with_value, mFanSpeed));
                break;
            }
            case 2: {
                mFanSpeedTextView.setVisibility(VISIBLE);
                mFanSpeedTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mFanSpeed)));
                break;
            }
        }
    }

    // endregion
}

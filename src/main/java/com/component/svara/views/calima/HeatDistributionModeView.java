/*
 * Lets the user pick a temperature limit and two fan speeds, one for above that limit and one for
 * below it, and sends each choice on the default EventBus. The seek bars move in steps of 25 RPM:
 * a bar's progress times mStep gives its speed, and a speed divided by mStep gives a bar position.
 * setup needs init to have run first, because it uses mContext and the bound views. setup fills
 * the spinner, sets the bar ranges and positions, then calls setupUnit to label the ends of each
 * range. Events go out when the user lets go of a bar or picks a spinner entry, and the
 * temperature event carries Celsius in both temperature formats.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemSelected;

import com.component.svara.R;
import com.component.svara.events.HeatDistributionFanSpeedAboveEvent;
import com.component.svara.events.HeatDistributionFanSpeedBelowEvent;
import com.component.svara.events.TemperatureLimitSelectedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.component.svara.views.discreteseekbar.StartOffDiscreteSeekBar;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.managers.TemperatureUnitsManager;
import com.selvitia.utils.views.BaseView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HeatDistributionModeView extends BaseView {

    @BindView(R.id.heat_distribution_above_seek_bar)
    protected DiscreteSeekBar mAboveSeekBar;

    @BindView(R.id.heat_distribution_below_seek_bar)
    protected StartOffDiscreteSeekBar mBelowSeekBar;

    @BindView(R.id.heat_distribution_above_seek_bar_lowest_amount_text)
    protected TextView mAboveLowestAmountTextView;

    @BindView(R.id.heat_distribution_above_seek_bar_highest_amount_text)
    protected TextView mAboveHighestAmountTextView;

    @BindView(R.id.heat_distribution_below_seek_bar_lowest_amount_text)
    protected TextView mBelowLowestAmountTextView;

    @BindView(R.id.heat_distribution_below_seek_bar_highest_amount_text)
    protected TextView mBelowHighestAmountTextView;

    @BindView(R.id.heat_distribution_temperature_spinner)
    protected Spinner mTemperatureSpinner;

    @BindView(R.id.heat_distribution_above_live_testing_text)
    protected PulsatingTextView mAboveLiveTestingTextView;

    @BindView(R.id.heat_distribution_below_live_testing_text)
    protected PulsatingTextView mBelowLiveTestingTextView;

    // Temperature degrees symbol
    private static final String CELSIUS_SYMBOL = "\u00B0C";
    /**
     * The spinner entries are built as a number followed by one of these symbols, and the symbol
     * is stripped off again when the selection is read.
     */
    private static final String FAHRENHEIT_SYMBOL = "\u00B0F";

    // Temperature limit
    private int mTemperatureLimit;

    // User selected RPM
    private int mAboveFanSpeed;
    /**
     * Held in RPM, not bar units; 0 means the below speed is off, which the below bar gives for
     * any speed at or under mBelowLowestThreshold.
     */
    private int mBelowFanSpeed;

    // Default parameter
    private final int mBelowLowestThreshold = 950;
    /**
     * A below speed at or under 950 RPM counts as off, and each bar unit is 25 RPM, so 2400 / 25 =
     * 96. Division truncates, so 990 RPM becomes position 39 and reads back as 975.
     */
    private final int mStep = 25;

    // Above and below fan range
    private int mAboveLowestFanSpeed = 975;
    /**
     * These defaults, and the below pair, last until setup replaces them with the caller's ranges.
     */
    private int mAboveHighestFanSpeed = 2400;

    private int mBelowLowestFanSpeed = 975;
    private int mBelowHighestFanSpeed = 2400;

    public HeatDistributionModeView(Context context) {
        super(context);
    }

    public HeatDistributionModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeatDistributionModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout and registers the bar listeners; the bound fields are first used only
     * after setRootView.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.heat_distribution_mode_view, null);
        mRootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setRootView(mRootView);

        mAboveSeekBar.hideIndicator();
        // A drag only updates mAboveFanSpeed; nothing is posted until the finger lifts, so each
        // drag gives one event.
        mAboveSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // For example, progress 60 gives 1500 RPM.
                mAboveFanSpeed = value * mStep;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                EventBus.getDefault().post(new HeatDistributionFanSpeedAboveEvent(mAboveFanSpeed));

                // Releasing this bar shows and pulses its own testing label and hides the below
                // bar's label, so after any release only the label of the released bar is visible.
                mAboveLiveTestingTextView.setVisibility(View.VISIBLE);
                mAboveLiveTestingTextView.start();
                mBelowLiveTestingTextView.setVisibility(View.INVISIBLE);
            }
        });

        mBelowSeekBar.hideIndicator();
        mBelowSeekBar.setOnProgressChangeListener(new StartOffDiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(StartOffDiscreteSeekBar seekBar, int value, boolean fromUser) {
                // With the defaults the bar starts at 29, so positions 29 to 38 give 725 to 950
                // RPM and all of them become 0 (off); 39 gives 975, the first running speed.
                int speed = value * mStep;
                if (speed <= mBelowLowestThreshold) {
                    speed = 0;
                }

                mBelowFanSpeed = speed;
            }

            @Override
            public void onStartTrackingTouch(StartOffDiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(StartOffDiscreteSeekBar seekBar) {
                // Applies the cutoff again to the stored value before posting, so the event
                // carries 0 rather than any speed from 1 to 950.
                if (mBelowFanSpeed <= mBelowLowestThreshold) {
                    mBelowFanSpeed = 0;
                }

                EventBus.getDefault().post(new HeatDistributionFanSpeedBelowEvent(mBelowFanSpeed));

                mBelowLiveTestingTextView.setVisibility(View.VISIBLE);
                mBelowLiveTestingTextView.start();
                mAboveLiveTestingTextView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Takes the speeds in RPM and the temperature limit in Celsius, stores them, rebuilds the
     * spinner for the locale's temperature format, sets both bar ranges, moves the bars to the
     * given speeds and relabels the range ends for unit.
     */
    public void setup(int temperatureLimit, int fanSpeedBelowLowThan, int fanSpeedAbove,
                      int unit, int fanSpeedBelowLowestRPM, int fanSpeedBelowHighestRPM,
                      int fanSpeedAboveLowestRPM, int fanSpeedAboveHighestRPM) {
        mTemperatureLimit = temperatureLimit;
        mBelowFanSpeed = fanSpeedBelowLowThan;
        mAboveFanSpeed = fanSpeedAbove;

        mBelowLowestFanSpeed = fanSpeedBelowLowestRPM;
        mBelowHighestFanSpeed = fanSpeedBelowHighestRPM;

        mAboveLowestFanSpeed = fanSpeedAboveLowestRPM;
        mAboveHighestFanSpeed = fanSpeedAboveHighestRPM;

        // The default locale decides whether a Fahrenheit or a Celsius string array fills the
        // spinner; the same check in onDegreeSpinnerItemSelected decides how the selection is
        // parsed back.
        if (TemperatureUnitsManager.getFrom(Locale.getDefault()).getType()
                == TemperatureFormat.FAHRENHEIT) {
            ArrayAdapter<CharSequence> temperatureAdapter = ArrayAdapter.createFromResource(mContext, R.array.degrees_picker_array_fahrenheit, R.layout.spinner_item_accent);
            temperatureAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            mTemperatureSpinner.setAdapter(temperatureAdapter);

            int tempInFah = TemperatureUnitsManager.getFahrenheitFromCelsius(temperatureLimit);
            String temperatureWithUnit = tempInFah + FAHRENHEIT_SYMBOL;
            // getPosition matches the exact entry text, so the number plus symbol must be
            // formatted just like the entries in the array.
            int spinnerIndex = temperatureAdapter.getPosition(temperatureWithUnit);
            mTemperatureSpinner.setSelection(spinnerIndex);
        } else {
            ArrayAdapter<CharSequence> temperatureAdapter = ArrayAdapter.createFromResource(mContext, R.array.degrees_picker_array_celsius, R.layout.spinner_item_accent);
            temperatureAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            mTemperatureSpinner.setAdapter(temperatureAdapter);

            String temperatureWithUnit = temperatureLimit + CELSIUS_SYMBOL;
            int spinnerIndex = temperatureAdapter.getPosition(temperatureWithUnit);
            mTemperatureSpinner.setSelection(spinnerIndex);
        }

        mAboveSeekBar.setMin(mAboveLowestFanSpeed / mStep);
        mAboveSeekBar.setMax(mAboveHighestFanSpeed / mStep);

        // The below bar starts 10 steps (250 RPM) under its lowest speed, which leaves room for
        // the off zone: with 975 RPM the min is (975 - 250) / 25 = 29, and the max is 2400 / 25 =
        // 96.
        mBelowSeekBar.setMin((mBelowLowestFanSpeed - mStep * 10) / mStep);
        mBelowSeekBar.setMax(mBelowHighestFanSpeed / mStep);

        // Before the real position is set, the bar goes to its min when the target is above min
        // and to its max otherwise. So whenever min and max differ, the final setProgress moves
        // the bar to a new position. For example, 1500 RPM gives 60; with min 39 the bar goes to
        // 39 and then to 60.
        int aboveFanSpeed = fanSpeedAbove / mStep;
        if (aboveFanSpeed > mAboveSeekBar.getMin()) {
            mAboveSeekBar.setProgress(mAboveSeekBar.getMin());
        } else {
            mAboveSeekBar.setProgress(mAboveSeekBar.getMax());
        }

        int belowFanSpeed = fanSpeedBelowLowThan / mStep;
        if (belowFanSpeed > mBelowSeekBar.getMin()) {
            mBelowSeekBar.setProgress(mBelowSeekBar.getMin());
        } else {
            mBelowSeekBar.setProgress(mBelowSeekBar.getMax());
        }

        mAboveSeekBar.setProgress(aboveFanSpeed);
        mBelowSeekBar.setProgress(belowFanSpeed);

        // The labels read the ranges stored above, so this call must come after they are assigned.
        setupUnit(unit);
    }

    /**
     * Writes the lowest and highest labels of both bars for unit 0 (percent), 1 (RPM) or 2 (LPS
     * through FanSpeedUtils); any other value leaves the labels as they were.
     */
    public void setupUnit(int unit) {
        switch (unit) {
            case 0: // percent
                // Percent labels are fixed at 0% and 100% and do not depend on the stored ranges.
                mAboveLowestAmountTextView.setText(getResources().getString(R.string.fan_speed_basic_unit) + getResources().getString(R.string.space) + "0%");
                mAboveHighestAmountTextView.setText(getResources().getString(R.string.fan_speed_basic_unit) + getResources().getString(R.string.space) + "100%");
                mBelowLowestAmountTextView.setText(getResources().getString(R.string.fan_speed_basic_unit) + getResources().getString(R.string.space) + "0%");
                mBelowHighestAmountTextView.setText(getResources().getString(R.string.fan_speed_basic_unit) + getResources().getString(R.string.space) + "100%");
                break;

            case 1: // rpm
                mAboveLowestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mAboveLowestFanSpeed));
                mAboveHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mAboveHighestFanSpeed));
                // Unlike the other labels, this one is built by joining strings and shows one step
                // above the lowest speed, for example 975 + 25 = 1000 followed by the RPM text.
                mBelowLowestAmountTextView.setText((mBelowLowestFanSpeed + mStep) + getResources().getString(R.string.rpm));
                mBelowHighestAmountTextView.setText(getResources().getString(R.string.rpm_with_value, mBelowHighestFanSpeed));
                break;

            case 2: // lps
                mAboveLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mAboveLowestFanSpeed)));
                mAboveHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mAboveHighestFanSpeed)));
                mBelowLowestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mBelowLowestFanSpeed)));
                mBelowHighestAmountTextView.setText(getResources().getString(R.string.lps_with_value, FanSpeedUtils.convertToLPS(mBelowHighestFanSpeed)));
                break;
        }
    }

    @OnItemSelected(R.id.heat_distribution_temperature_spinner)
    public void onDegreeSpinnerItemSelected(int position) {
        if (TemperatureUnitsManager.getFrom(Locale.getDefault()).getType() == TemperatureFormat.FAHRENHEIT) {
            // Strips the °F symbol, parses the rest as a double and truncates it, so in this
            // branch mTemperatureLimit holds Fahrenheit; the event gets the Celsius value from the
            // conversion.
            mTemperatureLimit = (int) Double.parseDouble(((String) mTemperatureSpinner.getSelectedItem()).replace(FAHRENHEIT_SYMBOL, ""));
            int outValue = TemperatureUnitsManager.getCelsiusFromFahrenheit(mTemperatureLimit);
            EventBus.getDefault().post(new TemperatureLimitSelectedEvent(outValue));
        } else {
            // In Celsius the parsed number is stored and posted unchanged.
            mTemperatureLimit = (int) Double.parseDouble(((String) mTemperatureSpinner.getSelectedItem()).replace(CELSIUS_SYMBOL, ""));
            EventBus.getDefault().post(new TemperatureLimitSelectedEvent(mTemperatureLimit));
        }
    }
}

/*
 * Shows a boost countdown header above a list of ventilation settings and turns user input into
 * EventBus events. setup builds the header and two row lists: one with the three sensor fan-speed
 * rows, and one where a single fan-speed row replaces them. It gives the adapter whichever list
 * matches the sensors flag, and the sensors switch later swaps between them. The silent-hours and
 * automatic-cycles rows are the same Item objects in both lists, and their listeners update them
 * by position from the list end before rebinding. A CountDownTimer redraws the circular dial and
 * mm:ss text every 100 ms; init must run before setup, and setup before the other public methods
 * except setCurrentTrigger.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.BaseView;
import com.selvitia.utils.views.CircularCountdownView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MultiModeView extends BaseView {

    private static final String TAG = "MultiModeView";
    @BindView(R.id.calima_multi_mode_header_root_frame)
    public FrameLayout mHeaderRootFrame;
    @BindView(R.id.calima_multi_mode_recycler_view)
    protected RecyclerView mRecyclerView;
    /**
     * Full boost length in milliseconds: 900000 ms is 15 minutes, which the dial factor maps to
     * 360 degrees.
     */
    private static final long BOOST_TIME = 900000;
    /**
     * Null until a boost first starts, which is why abortBoostAnimation checks it before
     * cancelling.
     */
    private CountDownTimer mBoostCountDownTimer;
    private TextView mBoostTimeTextView;
    private RelativeLayout mCountDownFrame;
    private ToggleButton mBoostToggleButton;
    private CircularCountdownView mCircularCountDownView;
    /**
     * Null until setupHeader runs, which is why setCurrentTrigger checks it.
     */
    private AutoResizeTextView mCurrentTriggerText;
    private MultiModeRecyclerViewAdapter mAdapter;
    /**
     * Six rows: sensors switch, basic ventilation, sensed presence, sensed humidity, silent hours,
     * automatic cycles. The fan-speed update methods address the first four by fixed index.
     */
    private List<MultiModeRecyclerViewAdapter.Item> mDataSet;
    /**
     * Four rows built from mDataSet: an unchecked sensors switch, one fan-speed link, then the
     * same silent-hours and automatic-cycles Item objects. Both lists therefore hold those two
     * rows at size()-2 and size()-1.
     */
    private ArrayList<MultiModeRecyclerViewAdapter.Item> mDataSetSensorsDisabled;

    public MultiModeView(Context context) {
        super(context);
    }

    public MultiModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final Context context) {
        mContext = context;

        mRootView = inflate(context, R.layout.multi_mode_view, null);
        setRootView(mRootView);

        // Rows stack vertically; the adapter itself is attached only in setup.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Plays the bounce-out animation and hides the countdown frame only once it ends, so the frame
     * stays drawn while it shrinks. Does nothing if the frame is not visible.
     */
    private void boostAnimationScaleDown() {
        // Boost animation
        if (mCountDownFrame.getVisibility() == View.VISIBLE) {
            // Scale down the Boost time dialog and fade out the dialog
            Animation scaleDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);
            scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide the animated dialog after the animation has finished
                    mCountDownFrame.setVisibility(View.GONE);
                }
            });
            mCountDownFrame.startAnimation(scaleDownAnimation);
        }
    }

    private void boostAnimationScaleUp() {
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);
        // Made visible before animating, since a view set to GONE is not drawn and the bounce-in
        // would not show.
        mCountDownFrame.setVisibility(View.VISIBLE);
        mCountDownFrame.startAnimation(scaleUpAnimation);
    }

    /**
     * Writes the remaining time as zero-padded minutes and seconds after adding one second.
     * Example: 900000 ms becomes 901000, 15 minutes and 1 second, shown as 15:01; 8999 ms becomes
     * 9999, shown as 00:09.
     */
    private void setBoostTime(long milliseconds) {
        milliseconds += 1000; // Shown time is rounded up by one second

        String formatMinSec;
        // Minutes under 10 get a leading zero, so 5 prints as 05; 10 and up print as they are.
        if (TimeUnit.MILLISECONDS.toMinutes(milliseconds) < 10)
            formatMinSec = "0%d";
        else
            formatMinSec = "%d";
        // Seconds within the minute are total seconds minus whole minutes in seconds, e.g. 61000
        // ms gives 61 - 60 = 1, padded to :01.
        if (TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)) < 10)
            formatMinSec += ":0%d";
        else formatMinSec += ":%d";
        mBoostTimeTextView.setText(String.format(formatMinSec,
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.
                        toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))));

    }

    /**
     * Builds the countdown header, keeps references to its parts for the boost methods, and
     * restores a running boost; boostTime is in seconds.
     */
    private void setupHeader(boolean boostActive, int boostTime) {
        // Manually inflate and add header view into the FrameLayout
        FrameLayout header = (FrameLayout) inflate(mContext, R.layout.multi_mode_view_header, null);
        mCountDownFrame = (RelativeLayout) header.findViewById(R.id.count_down_frame);
        mBoostToggleButton = (ToggleButton) header.findViewById(R.id.boost_toggle_button);
        mCircularCountDownView = (CircularCountdownView) header.findViewById(R.id.count_down_foreground);
        mBoostTimeTextView = (TextView) header.findViewById(R.id.boost_time_text_view);
        ImageView countDownBackground = (ImageView) header.findViewById(R.id.count_down_background);
        // Tint the background image for the countdown
        countDownBackground.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.countdown_color), PorterDuff.Mode.SRC_ATOP);

        mCurrentTriggerText = (AutoResizeTextView) header.findViewById(R.id.current_trigger_text);

        // If Boost time is currently active, start the animation
        if (boostActive) {
            // Set before the change listener is attached, so restoring an active boost posts no
            // BoostEvent.
            mBoostToggleButton.setActivated(true);
            mBoostToggleButton.setChecked(true);
            // Seconds to milliseconds: 300 s becomes 300000 ms, drawn as a 120-degree arc with the
            // text 05:01.
            startBoostAnimationFrom(boostTime * 1000);
        }

        // Fires on any change of checked state, including a programmatic uncheck from
        // countDownFinish or unCheckBoostButton, so those also post BoostEvent(false).
        mBoostToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventBus.getDefault().post(new BoostEvent(true));
            } else {
                EventBus.getDefault().post(new BoostEvent(false));
            }
        });

        // Add the header view to the root frame
        mHeaderRootFrame.addView(header);
    }

    /**
     * Rebuilds the header and both row lists from the given settings and binds the list matching
     * the sensors flag. Each fan-speed row gets its current speed with its lowest and highest
     * value, plus the shared time range and level.
     */
    public void setup(boolean boostActive, int boostTime, boolean sensors, boolean silentHours, boolean automaticCycles, int timeFrom, int timeTo, int level, int basicVentilationFanSpeed, int sensedPresenceFanSpeed, int sensedHumidityFanSpeed, int unit, int basicVentilationLowestFanSpeed, int basicVentilationFanSpeedHighest, int sensedPresenceLowestFanSpeed, int sensedPresenceFanSpeedHighest, int sensedHumidityLowestFanSpeed, int sensedHumidityFanSpeedHighest) {
        Log.d(TAG, "MMView Setup");
        setupHeader(boostActive, boostTime);

        mDataSet = new ArrayList<>();

        // Sensors
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_SWITCH,
                R.drawable.sensors, getResources().getString(R.string.sensors), null, true, timeFrom, timeTo, level, 0, 0, 0, mSensorSwitchChangeListener, null, null, null));
        // Basic Ventilation
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, 0,
                getResources().getString(R.string.basic_ventilation_category), () -> basicVentilationClick(true), false, timeFrom, timeTo, level, basicVentilationFanSpeed, basicVentilationLowestFanSpeed, basicVentilationFanSpeedHighest, null, null, null, null));
        // Sensed Presence
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, 0,
                getResources().getString(R.string.sensed_presence_category),() -> EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE)), false, 0, timeTo, level, sensedPresenceFanSpeed, sensedPresenceLowestFanSpeed, sensedPresenceFanSpeedHighest, null, null, null, null));
        // Sensed Humidity
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, 0,
                getResources().getString(R.string.sensed_humidity_category),() -> EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY)), false, timeFrom, timeTo, level, sensedHumidityFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityFanSpeedHighest, null, null, null, null));


        // Silent-hours row, second to last in both lists. Its switch listener and two selection
        // listeners (start and end time) write into the row at size()-2.
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_TIME_SELECT,
                R.drawable.silent_hours, getResources().getString(R.string.silent_hours), null, silentHours, timeFrom, timeTo, level, 0, 0, 0, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    mDataSet.get(mDataSet.size() - 2).switchActivated = true;
                    mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).switchActivated = true;
                } else {
                    mDataSet.get(mDataSet.size() - 2).switchActivated = false;
                    mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).switchActivated = false;
                }
                // Rebinds all rows so the new switch state is drawn.
                mAdapter.notifyDataSetChanged();

            }
        }, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner's tag holds the last position handled, so a callback for the same
                // position posts no duplicate event. The tag must already hold an Integer, or the
                // cast fails.
                if ((int) adapterView.getTag() != position) {
                    adapterView.setTag(position);
                    mDataSet.get(mDataSet.size() - 2).timeFromSelection = position;
                    mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).timeFromSelection = position;
                    EventBus.getDefault().post(new TimeFromSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same tag guard as the start-time spinner; the end time is stored on the row and
                // posted as TimeToSelectedEvent.
                if ((int) adapterView.getTag() != position) {
                    adapterView.setTag(position);
                    mDataSet.get(mDataSet.size() - 2).timeToSelection = position;
                    mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 2).timeToSelection = position;
                    EventBus.getDefault().post(new TimeToSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }, null));

        // Automatic-cycles row, always last in both lists, so its listeners use size()-1.
        mDataSet.add(new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_LEVEL_SELECT,
                R.drawable.automatic_cycles, getResources().getString(R.string.automatic_cycles), null, automaticCycles, timeFrom, timeTo, level, 0, 0, 0, (compoundButton, checked) -> {
            if (checked) {
                mDataSet.get(mDataSet.size() - 1).switchActivated = true;
                mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).switchActivated = true;
                // Turning cycles on writes level 1 to the fan, so the row shows level 1.
                mDataSet.get(mDataSet.size() - 1).levelSelection = 0;
                mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).levelSelection = 0;
            } else {
                mDataSet.get(mDataSet.size() - 1).switchActivated = false;
                mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).switchActivated = false;
            }
            mAdapter.notifyDataSetChanged();
        }, null, null, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same tag guard; the chosen level is stored on the row and posted as
                // LevelSelectedEvent.
                if ((int) adapterView.getTag() != position) {
                    adapterView.setTag(position);
                    mDataSet.get(mDataSet.size() - 1).levelSelection = position;
                    mDataSetSensorsDisabled.get(mDataSetSensorsDisabled.size() - 1).levelSelection = position;
                    EventBus.getDefault().post(new LevelSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }));

        // Create a copy of the mDataSet list
        mDataSetSensorsDisabled = new ArrayList<>(mDataSet);

        // The copy holds the same Item objects, so replacing the first row here with a new
        // unchecked switch leaves the full list's checked sensors switch untouched.
        mDataSetSensorsDisabled.remove(0); // Remove section switch Item (sensors on/off) from the RecyclerView ArrayList
        mDataSetSensorsDisabled.add(0, new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SECTION_SWITCH,
                R.drawable.sensors, getResources().getString(R.string.sensors), null, false, timeFrom, timeTo, level, 0, 0, 0, mSensorSwitchChangeListener, null, null, null)); // Set section to unchecked
        // Each removal shifts the next row down to index 1, so removing index 1 three times drops
        // all three sensor rows.
        mDataSetSensorsDisabled.remove(1); // Remove basic Ventilation item
        mDataSetSensorsDisabled.remove(1); // Remove sensed presence item
        mDataSetSensorsDisabled.remove(1); // Remove sensed humidity item
        // One fan-speed link stands in for the sensor rows. It starts from the basic-ventilation
        // speeds and, through basicVentilationClick(false), posts the BASIC_VENTILATION_SENSOR_OFF
        // type.
        mDataSetSensorsDisabled.add(1, new MultiModeRecyclerViewAdapter.Item(MultiModeRecyclerViewAdapter.ITEM_TYPE.SETTING_LINK, 0,
                getResources().getString(R.string.fan_speed), () -> basicVentilationClick(false), false, timeFrom, timeTo, level, basicVentilationFanSpeed, basicVentilationLowestFanSpeed, basicVentilationFanSpeedHighest, null, null, null, null));



        if (sensors) { // If Sensors are on, show the full list, otherwise the list without the sensor items
            mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSet);
        } else {
            mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSetSensorsDisabled);
        }
        // The unit is set before the adapter is attached to the list.
        mAdapter.updateUnit(unit);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Swaps the adapter's rows between the six-row and four-row lists, scrolling to the top first
     * since the two lists differ in length.
     */
    public void updateSensorSwitch(boolean checked) {
        mRecyclerView.scrollToPosition(0);
        if (checked) {
            mAdapter.updateDataSet(mDataSet);
        } else {
            mAdapter.updateDataSet(mDataSetSensorsDisabled);
        }
    }

    /**
     * With sensors on, the basic-ventilation row posts BASIC_VENTILATION; with sensors off, the
     * single fan-speed row posts the sensor-off type.
     */
    private void basicVentilationClick(boolean sensors){
        if(sensors) {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION));
        } else {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF));
        }
    }

    /**
     * Shared by the sensors switch in both lists, so toggling it in either one swaps the list and
     * posts SensorCheckedEvent.
     */
    private final CompoundButton.OnCheckedChangeListener mSensorSwitchChangeListener = (compoundButton, checked) -> {
        updateSensorSwitch(checked);
        EventBus.getDefault().post(new SensorCheckedEvent(checked));
    };

    /**
     * Needs setup first, since the adapter is created there.
     */
    public void setupUnit(int value) {
        mAdapter.updateUnit(value);
    }

    /**
     * Counts down the full BOOST_TIME, starting from a complete 360-degree dial.
     */
    public void startBoostAnimation() {
        startBoostAnimationFrom(BOOST_TIME);
    }

    /**
     * Draws the starting angle and text before showing the frame, then ticks every 100 ms. Each
     * tick redraws angle and text, and the finish resets the header.
     */
    private void startBoostAnimationFrom(long from) {
        setCircularCountDownViewAngle(from);
        setBoostTime(from);

        boostAnimationScaleUp();

        // Start the countdown
        mBoostCountDownTimer = new CountDownTimer(from, 100) {

            public void onTick(long millisUntilFinished) {
                // Update the countdown angle and the minutes and seconds text
                setCircularCountDownViewAngle(millisUntilFinished);
            }

            public void onFinish() {
                countDownFinish();
            }
        };
        mBoostCountDownTimer.start();
    }

    /**
     * Hides the frame if it is visible and cancels the timer, but leaves the toggle's checked
     * state as it is.
     */
    public void abortBoostAnimation() {
        boostAnimationScaleDown();
        // Stop the Boost countdown timer if it is running
        if (mBoostCountDownTimer != null) {
            mBoostCountDownTimer.cancel();
        }
    }

    /**
     * Unchecking fires the toggle's listener, which posts BoostEvent(false) if the button was
     * checked.
     */
    public void unCheckBoostButton() {
        mBoostToggleButton.setChecked(false);
    }

    /**
     * The angle shrinks linearly with the time left: 900000 ms gives 360 degrees, 450000 ms gives
     * 180, and 0 gives 0. Also refreshes the text, so each tick updates both.
     */
    private void setCircularCountDownViewAngle(long millisUntilFinished) {
        // 360 degrees spread over the 15 minute boost time in milliseconds
        // Need to calculate the angle to animate back to 0
        final float timeToAngleDecrementFactor = 0.0004f;
        mCircularCountDownView.setAngle(millisUntilFinished * timeToAngleDecrementFactor);
        setBoostTime(millisUntilFinished);
    }

    /**
     * Runs when the timer reaches zero. Unchecking the toggle here also posts BoostEvent(false)
     * through its listener.
     */
    private void countDownFinish() {
        // Reset the angle and text
        mCircularCountDownView.setAngle(0);
        mBoostTimeTextView.setText(R.string.time_midnight);
        mBoostToggleButton.setChecked(false); // Reset the boost button
        boostAnimationScaleDown(); // Hide Boost countdown timer
    }

    public void setCurrentTrigger(String aText) {
        if (mCurrentTriggerText != null)
            mCurrentTriggerText.setText(aText);
    }

    public void basicVentilationFanSpeedChanged(int basicVentilationFanSpeed) {
        // Index 1 is the basic-ventilation row in the full list and the single fan-speed row in
        // the sensors-off list, so both show the new speed.
        mDataSet.get(1).fanSpeed = basicVentilationFanSpeed;
        mDataSetSensorsDisabled.get(1).fanSpeed = basicVentilationFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedPresenceFanSpeedChanged(int sensedPresenceFanSpeed) {
        // Index 2 in the full list is the sensed-presence row.
        mDataSet.get(2).fanSpeed = sensedPresenceFanSpeed;
        mDataSetSensorsDisabled.get(2).fanSpeed = sensedPresenceFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedHumidityFanSpeedChanged(int sensedHumidityFanSpeed) {
        // Index 3 in the full list is the sensed-humidity row.
        mDataSet.get(3).fanSpeed = sensedHumidityFanSpeed;
        mDataSetSensorsDisabled.get(3).fanSpeed = sensedHumidityFanSpeed;
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Drives the multi-mode settings screen of a connected Calima fan. It reads the device's
 * parameters into the activity, turns UI events from the event bus into parameter writes, and
 * polls the fan's current trigger to show what is running now. Each setting change follows one
 * path: setParam on the connected device, then programParams subscribed on the io scheduler and
 * observed on the main thread, with onError reporting a lost connection. onTakeView must run
 * first: it loads the unit, records the device id, watches the connection state, fills the UI and
 * starts the two-second polling that onDropView and connection loss stop.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.BaseDevice;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.activities.calima.MultiModeActivity;
import com.component.svara.events.AddToBackStackEvent;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.BasicVentilationWeekDaysChecked;
import com.component.svara.events.BasicVentilationWeekEndsChecked;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MultiModePresenter extends CalimaBasePresenter<MultiModeActivity> {

    private static final String TAG = "MultiModeActivity";

    /**
     * Both start from the "unit" intent extra, -1 when it is absent; mPreviousUnit holds the last
     * unit handed to the unit store.
     */
    private int mUnit, mPreviousUnit;
    /**
     * Set only in onTakeView and only when a device is connected; selectedUnitChanged passes it to
     * the unit store, so it stays null if no device was present when the view was taken.
     */
    private String mActiveDeviceId;

    /**
     * Result handler for most parameter writes. It only logs, so the UI keeps whatever it already
     * showed before the write.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            Log.d("Write", "Wrote values to fan");
        }
    };

    /**
     * Shared error handler for the writes here: any failed write is treated as a lost connection.
     * The null check covers a write that completes after the view was dropped.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (getView() != null)
                getView().connectionLost();
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    /**
     * Used only for basic-ventilation writes. After the write it reads FAN_SPEED_LOW back from the
     * device and pushes that value to the multi-mode view. The view therefore shows the read-back
     * value, unlike the presence and humidity paths, which push the requested speed straight away.
     */
    protected Action1 wroteBasicSuccess = new Action1() {

        @Override
        public void call(Object o) {
            if (getView() != null && getView().getMultiModeView() != null) {
                int value = ACDeviceConnectionManager.getInstance().getDevice()
                        .getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
                getView().getMultiModeView().basicVentilationFanSpeedChanged(value);
            }
        }
    };


    /*
     * Event subscribers
     * */
    @Override
    @Subscribe
    public void onTakeView(MultiModeActivity view) {
        // The base presenter takes the view first, then the test flag is reset so an older test
        // boost can't be stopped from this screen. The unit comes from the "unit" intent extra; -1
        // matches no case of the unit switch in setCurrentTriggerString, so the trigger line then
        // shows no speed.
        super.onTakeView(view);
        activeView = view;
        mTestEventHasBeenActivated = false;
        mUnit = getView().getIntent().getIntExtra("unit", -1);
        // Remembered so that selectedUnitChanged stores the unit only when it differs from the one
        // stored last.
        mPreviousUnit = mUnit;
        // With no connected device, the screen is told at once that the connection is lost, and
        // neither the UI refresh nor the polling starts.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();
            // Any emission from connectionState, as well as an error, is taken as a disconnect:
            // polling stops and the view is told, both on the main thread.
            ACDeviceConnectionManager
                    .getInstance()
                    .getDevice()
                    .connectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            stopCurrentTriggerPolling();
                            if (getView() != null)
                                getView().connectionLost();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            stopCurrentTriggerPolling();
                            if (getView() != null)
                                getView().connectionLost();

                        }
                    });

            /*
            * Setup the UI and set data from the devices to UI elements
            * */
            refreshDataFromDeviceAndSet();

            /*
            * Start polling for current trigger
            * */
            try {
                // A failure to start polling is caught and printed, so the screen stays set up
                // without the live trigger line.
                startCurrentTriggerPolling();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (getView() != null)
                getView().connectionLost();
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Polling is stopped before disconnect() so the two-second timer does not keep running
        // after the view is gone.
        stopCurrentTriggerPolling();
        disconnect();
    }

    /**
     * Reads the device's parameters and pushes them to the activity in one showMultiMode call. It
     * calls getView() and getDevice() without null checks, so it needs a taken view and a
     * connected device; onTakeView checks the device before calling it.
     */
    public void refreshDataFromDeviceAndSet() {

        Log.d(TAG, "refreshDataFromDeviceAndSet method");
        /*
        * Retrieve data from the device
        * */
        final BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        // Byte flags count as on for any nonzero value.
        boolean checkedBoost = device.getParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), Byte.class) != 0;
        short timeRemainingBoost = device.getParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), Short.class);
        boolean humidityActive = device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != 0;
        boolean presenceActive = device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != 0;
        // The sensors switch shows on when either sensor is active; it is off only when both flags
        // are 0.
        boolean enabledSensors = humidityActive || presenceActive;
        boolean enabledNightMode = device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) != 0;
        // AUTOMATIC_CYCLES doubles as on/off flag and level: 0 means off, and a value n above 0 is
        // level n - 1, the inverse of levelSelected. For example 3 gives enabled true and level
        // index 2, while 0 gives disabled and level 0.
        boolean enabledAutomaticCycles = device.getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class) != 0;
        int timeFromSelected = device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        int timeToSelected = device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
        int automaticCyclesLevel = device.getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class);
        automaticCyclesLevel = automaticCyclesLevel == 0 ? 0 : automaticCyclesLevel - 1;
        int basicVentilationFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
        int sensedPresenceFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
        int sensedHumidityFanSpeed = device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

        /*
        * Retrieve and set device name
        * */
        String name = device.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        // The title comes from FAN_DESCRIPTION, the parameter setFanDescription writes. In the
        // showMultiMode call that follows, the six numbers after mUnit are the same three bound
        // pairs fanSpeedItemClicked uses per section: basic 975 and 1675, presence 1675 and 2100,
        // humidity 2100 and 2400.
        getView().setToolBarTitle(name);
        /*
        * Setup UI elements with the device data
        * */
        getView().showMultiMode(checkedBoost, timeRemainingBoost, enabledSensors, enabledNightMode, enabledAutomaticCycles, timeFromSelected, timeToSelected,
                automaticCyclesLevel, basicVentilationFanSpeed, sensedPresenceFanSpeed, sensedHumidityFanSpeed, mUnit, 975, 1675, 1675, 2100, 2100, 2400);

    }

    @Subscribe
    public void onEvent(AddToBackStackEvent event) {
        // Adds the view carried by the event to the activity's back stack; getView() is not
        // null-checked here.
        getView().addViewWithBackStack(event.getView());
    }

    @Subscribe
    public void onEvent(BoostEvent event) {
        // A checked boost goes through the night-time check in startBoost(); unchecking always
        // writes the stop.
        if (event.getActive()) {
            startBoost();
        } else {
            stopBoost();
        }
    }

    /**
     * The UI is reset before the write, so the button and animation are off even if the write then
     * fails and onError reports a lost connection. All three boost parameters are zeroed and sent
     * in a single programParams call.
     */
    public void stopBoost() {
        Log.d(TAG, "stopBoost");
        if (getView() != null) {
            getView().hideBoostAnimation();
            getView().unCheckBoostButton();
        }
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    /**
     * Boost used by TestEvent. Unlike startBoost(), it skips the night-time check and the
     * animation, and runs at the event's speed instead of 2400; the remaining time is the same 900
     * as the user boost.
     */
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    /**
     * Reads the night-mode settings, minutes included, and asks shouldBoostBeBlockedByNightTime
     * whether a boost is allowed now. A blocked boost unchecks the button and shows the
     * boost_denied toast without writing anything to the fan.
     */
    public void startBoost() {

        Byte nightModeActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class);
        boolean nightTimeMode = nightModeActive == 1;
        int nightTimeFromHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
        int nightTimeFromMin = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), Byte.class);
        int nightTimeToHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
        int nightTimeToMin = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), Byte.class);


        if (shouldBoostBeBlockedByNightTime(nightTimeMode, nightTimeFromHour, nightTimeFromMin, nightTimeToHour, nightTimeToMin)) {
            if (getView() != null) {
                getView().unCheckBoostButton();
            }
            Toast.makeText(getView(), getView().getResources().getString(R.string.boost_denied), Toast.LENGTH_SHORT).show();
        } else {
            if (getView() != null)
                getView().showBoostAnimation();

            // Clearing the flag hands the boost to the user: a later inactive TestEvent will not
            // stop it, because onEvent(TestEvent) only stops boosts that a test started.
            mTestEventHasBeenActivated = false;
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 2400);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 900);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
        }
    }

    @Subscribe
    public void onEvent(TimeFromSelectedEvent event) {
        timeFromSelected(event.getSelection());
    }

    /**
     * Only the hour is chosen: the start minute is always written as 0, and the selection is cast
     * to a byte. setCurrentTriggerString also takes 0 minutes for both ends of the night period.
     */
    public void timeFromSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte) selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    /**
     * Same as timeFromSelected, for the end of the night period.
     */
    public void timeToSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), (byte) selection);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TimeToSelectedEvent event) {
        timeToSelected(event.getSelection());
    }

    @Subscribe
    public void onEvent(LevelSelectedEvent event) {
        levelSelected(event.getSelection());
    }

    /**
     * Stores the level shifted up by one, since 0 in AUTOMATIC_CYCLES means off. Selection 0
     * writes 1 and selection 2 writes 3; refreshDataFromDeviceAndSet undoes the shift.
     */
    public void levelSelected(int selection) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), selection + 1);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SensorCheckedEvent event) {
        sensorsChecked(event.getChecked());
    }

    /**
     * Turns presence and humidity sensing on or off together with one write. While sensors are on,
     * the basic speed shown is capped at 1675, the upper bound used for basic ventilation
     * elsewhere here. Only the view gets the capped value; FAN_SPEED_LOW itself is not rewritten.
     * For example, a stored 2000 is shown as 1675 when checked and as 2000 when unchecked.
     */
    private void sensorsChecked(boolean checked) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
        int basicSpeed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);

        int newValue = basicSpeed;
        if (checked) {
            Log.d("Restoring", "Basic is now: " + basicSpeed);
            newValue = newValue >= 1675 ? 1675 : newValue;
        }
        getView().getMultiModeView().basicVentilationFanSpeedChanged(newValue);
    }

    @Subscribe
    public void onEvent(SilentHoursCheckedEvent event) {
        silentHoursChecked(event.getChecked());
    }

    private void silentHoursChecked(boolean checked) {
        // Only the on/off flag is written; the hours stay as set by timeFromSelected and
        // timeToSelected.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }


    @Subscribe
    public void onEvent(AutomaticCyclesCheckedEvent event) {
        automaticCyclesChecked(event.getChecked());
    }

    private void automaticCyclesChecked(boolean checked) {
        // Turning cycles on writes 1, which refreshDataFromDeviceAndSet reads back as level 0.
        // Turning them off writes 0, so the chosen level is not kept.
        int valueToSend = checked ? 1 : 0;
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), valueToSend);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    /**
     * Set when a test boost starts, and cleared in onTakeView and in the user's startBoost(); it
     * decides whether an inactive TestEvent may stop the boost.
     */
    private boolean mTestEventHasBeenActivated = false;

    @Subscribe
    public void onEvent(TestEvent event) {
        // Trace: test on, then test off, stops the boost; user boost on, then test off, leaves it
        // running because startBoost() cleared the flag. The flag is not cleared after stopping,
        // so a second test-off also calls stopBoost.
        if (event.getActive()) {
            mTestEventHasBeenActivated = true;
            startBoost(event.getFanSpeed());
        } else if (mTestEventHasBeenActivated) {
            stopBoost();
        }
    }

    @Subscribe
    public void onEvent(FanSpeedEvent event) {
        // Both basic-ventilation types write the same FAN_SPEED_LOW parameter; a sensor type not
        // listed here is ignored.
        switch (event.getSensorType()) {
            case BASIC_VENTILATION:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                basicVentilationFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_PRESENCE:
                sensedPresenceFanSpeedChanged(event.getFanSpeed());
                break;
            case SENSED_HUMIDITY:
                sensedHumidityFanSpeedChanged(event.getFanSpeed());
                break;
        }
    }

    /**
     * The view gets the requested speed at once, before the write completes; if the write fails,
     * onError reports it and the view keeps the new value.
     */
    private void sensedHumidityFanSpeedChanged(int fanSpeed) {

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
        getView().getMultiModeView().sensedHumidityFanSpeedChanged(fanSpeed);

    }

    /**
     * Same pattern as the humidity path, on FAN_SPEED_MEDIUM.
     */
    private void sensedPresenceFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);

        getView().getMultiModeView().sensedPresenceFanSpeedChanged(fanSpeed);

    }

    /**
     * Writes FAN_SPEED_LOW with wroteBasicSuccess as the result handler. The view is updated only
     * after a successful write, and with the value read back from the device.
     */
    private void basicVentilationFanSpeedChanged(int fanSpeed) {
        Log.d("MultiModePresenter", "Trying to write: " + fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(wroteBasicSuccess, onError);
    }

    @Subscribe
    public void onEvent(FanSpeedItemClicked event) {
        fanSpeedItemClicked(event.getSensorType());
    }

    /**
     * Opens the fan speed picker for the tapped section with its current speed and its pair of
     * bounds. Basic, with or without sensors, uses FAN_SPEED_LOW with 975 and 1675; presence uses
     * FAN_SPEED_MEDIUM with 1675 and 2100; humidity uses FAN_SPEED_HIGH with 2100 and 2400. All
     * three speeds are read, though only one is used.
     */
    private void fanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        Log.d(TAG, "SENSOR:" + sensorType.toString());
        int basicValue = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class).intValue();
        Log.d("Low", "Value: " + basicValue);
        int mediumValue = ((Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName())).intValue();
        int highValue = ((Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName())).intValue();
        switch (sensorType) {
            case BASIC_VENTILATION:
                getView().showFanSpeedView(sensorType, basicValue, mUnit, 975, 1675);
                break;
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showFanSpeedView(sensorType, basicValue, mUnit, 975, 1675);
                break;
            case SENSED_PRESENCE:
                getView().showFanSpeedView(sensorType, mediumValue, mUnit, 1675, 2100);
                break;
            case SENSED_HUMIDITY:
                getView().showFanSpeedView(sensorType, highValue, mUnit, 2100, 2400);
                break;
        }
    }

    /**
     * Reads both basic-ventilation day flags up front; in the sensor branches value2 is reused to
     * hold the sensitivity instead. The (byte) casts unbox the stored object, so each parameter
     * must hold a Byte or the cast throws ClassCastException.
     */
    public void optionsClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        int value1 = (byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName());
        int value2 = (byte) device.getParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName());
        switch (sensorType) {
            case BASIC_VENTILATION:
            case BASIC_VENTILATION_SENSOR_OFF:
                getView().showBasicVentilationOptionsView(value1 != 0, value2 != 0);
                break;
            case SENSED_PRESENCE:
                value2 = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
                // Sensitivity is shown as 0 whenever the matching sensor is inactive.
                int sensorActive = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
                // Running time and delayed start go to the presence options only; the humidity
                // options get just the sensitivity.
                int runningTime = (byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
                int delayedStart = (byte) device.getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName());
                getView().showSensedPresenceOptionsView(sensorActive == 1 ? value2 : 0, runningTime, delayedStart);
                break;
            case SENSED_HUMIDITY:
                value2 = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
                sensorActive = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());
                getView().showSensedHumidityOptionsView(sensorActive == 1 ? value2 : 0);
                break;
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent event) {
        optionsClicked(event.getSensorType());
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekDaysChecked event) {
        basicVentilationWeekDaysChecked(event.getChecked());
    }

    private void basicVentilationWeekDaysChecked(boolean checked) {
        // Writes the weekday flag for basic ventilation as 1 or 0; optionsClicked reads it back as
        // any nonzero value meaning checked.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(BasicVentilationWeekEndsChecked event) {
        basicVentilationWeekEndsChecked(event.getChecked());
    }

    private void basicVentilationWeekEndsChecked(boolean checked) {
        // Weekend counterpart of the weekday flag, with the same 1 or 0 encoding.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName(), (byte) (checked ? 1 : 0));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(HumiditySensitivityChangedEvent event) {
        humiditySensitivityChanged(event.getSensitivity());
    }

    /**
     * Sensitivity 0 switches the humidity sensor off and leaves the stored sensitivity as it was;
     * optionsClicked then shows 0 because the sensor is inactive. Any other value turns the sensor
     * on and stores the value cast to a byte.
     */
    private void humiditySensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte) sensitivity);
        }
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
        // Reads the flags just set, without waiting for the write to finish, and updates the
        // sensors switch.
        checkIsBothSensorsDisabled();
    }

    /**
     * Applies the same either-sensor rule as refreshDataFromDeviceAndSet. Setting one sensor's
     * sensitivity to 0 leaves the switch on while the other sensor is still active.
     */
    private void checkIsBothSensorsDisabled() {
        boolean sensorsEnabled = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), Byte.class) != 0;
        sensorsEnabled = sensorsEnabled || ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), Byte.class) != 0;
        getView().getMultiModeView().updateSensorSwitch(sensorsEnabled);
    }

    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent event) {
        presenceSensitivityChanged(event.getSensitivity());
    }

    /**
     * Presence counterpart of humiditySensitivityChanged, with the same rule that 0 means off.
     */
    private void presenceSensitivityChanged(int sensitivity) {
        if (sensitivity == 0) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 0);
        } else {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) 1);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), (byte) sensitivity);
        }
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
        checkIsBothSensorsDisabled();
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent event) {
        runningTimeChanged(event.getRunningTime());
    }

    private void runningTimeChanged(int runningTime) {
        // The value is cast to a byte, so values above 127 wrap; for example 200 is sent as -56.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) runningTime);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(DelayedStartChangedEvent event) {
        delayedStartChanged(event.getDelayedStart());
    }

    private void delayedStartChanged(int delayedStart) {
        // Same byte cast as runningTimeChanged: only values from -128 to 127 reach the fan
        // unchanged.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), (byte) delayedStart);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent event) {
        selectedUnitChanged(event.getUnit());
    }

    /**
     * The view takes the unit even when it is unchanged, and mUnit changes at once, so the next
     * polling tick formats the speed in the new unit.
     */
    private void selectedUnitChanged(int unit) {
        if (getView() != null) {
            getView().setUnit(unit);
        }

        mUnit = unit;
        // The unit is stored only when it differs from the unit stored last.
        if (mUnit != mPreviousUnit) {
            // The writer gets the business module's context rather than the activity, along with
            // the device id recorded in onTakeView.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    /**
     * Handle of the two-second polling timer; only stopCurrentTriggerPolling uses it.
     */
    private Subscription mCurrentTriggerSubscription;

    /**
     * Starts only when a view is present. Observable.timer with a period emits at once and then
     * every 2 seconds. Each tick asks the device to refresh SENSOR_DATA_CURRENT_TRIGGER and, once
     * that read completes, rebuilds the trigger text on the main thread. A failed read is ignored,
     * and the next tick reads again.
     */
    private void startCurrentTriggerPolling() {
        if (getView() != null)
            mCurrentTriggerSubscription = Observable.timer(0, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    ACDeviceConnectionManager
                            .getInstance()
                            .getDevice()
                            .updateParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    setCurrentTriggerString();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
            });
    }

    /**
     * Builds the "current trigger" line from the freshly read trigger byte and actual fan speed,
     * plus the night mode, sensor and speed settings. The checks run in a fixed priority: silent
     * hours first, then the boost bit, then the low two bits choose basic, presence or humidity.
     * The last two apply only while their sensor is active.
     */
    private void setCurrentTriggerString() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        // Retrieve data for current trigger
        Byte currentTriggerByte = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName());
        Short fanSpeed = (Short) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSOR_DATA_FAN_SPEED.getName());

        int nightModeActive = (byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName());
        int nightModeStartHour = (byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName());
        // The night period is checked with minutes fixed at 0, matching timeFromSelected and
        // timeToSelected, which always store 0 minutes.
        int nightModeStartMinute = 0;
        int nightModeEndHour = (byte) device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName());
        int nightModeEndMinute = 0;
        int sensorPresenceActive = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());
        int sensorHumidityActive = (byte) device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());

        int basicVentilationFanSpeed = (short) device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName());
        int sensedPresenceFanSpeed = (short) device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName());
        int sensedHumidityFanSpeed = (short) device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName());

        if (getView() != null) {
            StringBuilder currentTriggerText = new StringBuilder();
            int currentFanSpeed;
            boolean nightModeIsBlockingFan = shouldBoostBeBlockedByNightTime(nightModeActive == 1, nightModeStartHour, nightModeStartMinute, nightModeEndHour, nightModeEndMinute);
            if (nightModeIsBlockingFan) {
                currentTriggerText.append(getView().getResources().getString(R.string.current_trigger_silent_mode));
                // While silent hours block the fan, the configured basic speed is shown if the fan
                // reports any nonzero speed, and 0 when it is stopped.
                currentFanSpeed = fanSpeed != 0 ? basicVentilationFanSpeed : 0;
            } else if ((currentTriggerByte >> 4 & 1) == 1) {
                currentTriggerText.append(getView().getResources().getString(R.string.current_trigger_boosting));
                currentFanSpeed = 2400;
            } else if ((currentTriggerByte & 3) == 1) {
                currentTriggerText.append(getView().getResources().getString(R.string.current_trigger_basic_ventilation));
                currentFanSpeed = fanSpeed != 0 ? basicVentilationFanSpeed : 0;
            } else if ((currentTriggerByte & 3) == 2 && sensorPresenceActive == 1) {
                currentTriggerText.append(getView().getResources().getString(R.string.current_trigger_sensed_presence));
                currentFanSpeed = sensedPresenceFanSpeed;
            } else if ((currentTriggerByte & 3) == 3 && sensorHumidityActive == 1) {
                currentTriggerText.append(getView().getResources().getString(R.string.current_trigger_sensed_humidity));
                currentFanSpeed = sensedHumidityFanSpeed;
            } else {
                // Unmatched cases, such as low bits 0 or a sensor source whose sensor is off, get
                // no label and only a speed, computed as in the basic branch.
                currentFanSpeed = fanSpeed != 0 ? basicVentilationFanSpeed : 0;
            }

            // Unit: 0 = percent, 1 = rpm, 2 = litres per second
            switch (mUnit) {
                // Example: basic branch, fan running, basic speed 1200 and mUnit 1 give the basic
                // label, then " 1200 " and the rpm string. Percent and litres per second go
                // through FanSpeedUtils, and a unit of -1 appends no speed.
                case 0:
                    currentTriggerText.append(" ")
                            .append(getView().getResources().getString(R.string.fan_speed_basic_unit_header))
                            .append(" ")
                            .append(String.valueOf(FanSpeedUtils.convertToPercent(currentFanSpeed)))
                            .append("%");

                    break;
                case 1:
                    currentTriggerText.append(" ")
                            .append(String.valueOf(currentFanSpeed))
                            .append(" ")
                            .append(getView().getResources().getString(R.string.rpm));
                    break;
                case 2:
                    currentTriggerText.append(" ")
                            .append(String.valueOf(FanSpeedUtils.convertToLPS(currentFanSpeed)))
                            .append(" ")
                            .append(getView().getResources().getString(R.string.ls));
                    break;
            }

            // The view is checked again here; it was already checked above.
            if (getView() != null)
                getView().setCurrentTrigger(currentTriggerText.toString());
        }
    }

    private void stopCurrentTriggerPolling() {
        // Does nothing if polling never started, for example when onTakeView found no view or no
        // device.
        if (mCurrentTriggerSubscription != null)
            mCurrentTriggerSubscription.unsubscribe();
    }

    /*
    * Fan name setter
    * */
    public void setFanDescription(String name) {
        // Renames the fan in two places: the database entry for the storage's active device id,
        // updated at once, and FAN_DESCRIPTION on the fan. The toolbar title changes only after
        // the device write succeeds, and a failure goes to onError. Nothing happens without a
        // view.
        if (getView() != null) {
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage
                    .getInstance(getView()).getActiveDeviceId(), name);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), name);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (getView() != null)
                        getView().setToolBarTitle(name);
                }
            }, onError);
        }
    }

    /*
    * Listen to change device name clicked
    * */
    @Subscribe
    public void onEvent(ChangeNameClickedEvent event) {
        if (getView() != null)
            getView().showChangeNameView();
    }

}

/*
 * Shows and edits the settings of the connected Calima fan on the draft shutter mode screen, and
 * keeps a status line that names the current trigger up to date. onTakeView reads the unit from
 * the intent, subscribes to the device's connection state, fills the screen once with
 * refreshDataFromDeviceAndSet and then polls the current-trigger parameter every two seconds until
 * onDropView stops it. Screen actions arrive as EventBus events; each handler sets one or more
 * device params through ACDeviceConnectionManager and then subscribes to programParams, sharing
 * onSuccess and onError. The boost, night-mode and sensor values are shared between handlers only
 * through the device's param store, while mUnit, mPreviousUnit and mTestEventHasBeenActivated hold
 * the presenter's own state.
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
import com.component.svara.activities.calima.DraftShutterModeActivity;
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

/**
 * DraftShutterModePresenter sets up state for draft shutter mode.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DraftShutterModePresenter extends CalimaBasePresenter<DraftShutterModeActivity> {

	private static final String TAG = "DSMPresenter";

	// Set in onTakeView only when a device is connected; selectedUnitChanged uses it as the key
	// when the chosen unit is written to the store.
	private String mActiveDeviceId;

	/**
	 * What to do when write operation succeeded.
	 */
	protected Action1 onSuccess = new Action1()
    {
		// A successful write has no effect here, so the screen is not reloaded from the device
		// after a write.
		@Override
		public void call(Object o)
        {
		}
    };

	/**
	 * What to do when write operation failed.
	 */
	protected Action1 onError = new Action1<Throwable>()
    {
		// Every write handler that passes onError reports any failed programParams call as a lost
		// connection, not as a per-setting error.
		@Override
		public void call(Throwable throwable)
        {
			if (getView() != null)
			{
				getView().connectionLost();
			}
        }
    };


	// Ticker subscription made by startCurrentTriggerPolling; it is kept so
	// stopCurrentTriggerPolling and onDropView can cancel it, and stays null if onTakeView
	// returned early.
	private Subscription mCurrentTriggerSubscription;
	// Made in onTakeView and cancelled in onDropView, so a new subscription is made for each view
	// that is taken.
	private Subscription mConnectionStateSubscription;

	// True only while a boost started by a TestEvent is running; it lets an inactive TestEvent
	// stop that boost without stopping a boost the user started through startBoost().
	private boolean mTestEventHasBeenActivated = false;

	// mUnit is the display unit in use. mPreviousUnit is the unit received in the intent, then the
	// unit stored last, so the store is written only when the choice differs from that value.
	private int mUnit;
	private int mPreviousUnit;


	// Lets callers format speeds in the same unit this presenter uses for the current-trigger
	// line.
	public int getUnit()
	{
		return mUnit;
	}

	// Sets the event-bus fields before any view is taken, so the @Subscribe handlers below are in
	// place before onTakeView runs.
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		mShouldUseEventBus = true;
		mEventContext = this;
	}

	@Override
	protected void onTakeView(DraftShutterModeActivity view) {
		// Called each time a view is attached; it resets the test flag and reloads the unit, so
		// nothing from an earlier view carries over.
		super.onTakeView(view);

		activeView = view;

		mTestEventHasBeenActivated = false;

        // The extra defaults to -1 when absent; -1 matches no case in setCurrentTriggerString, so
        // the status line then shows the trigger text with no speed.
        mUnit = getView().getIntent().getIntExtra("unit", -1);
		mPreviousUnit = mUnit;

		// Determine the device ID
		if (ACDeviceConnectionManager.getInstance() == null || ACDeviceConnectionManager.getInstance().getDevice() == null)
		{
			// We have no connection, inform the view
			if (getView() != null)
			{
				// With no manager or device, the method stops here: no connection subscription, no
				// first refresh and no polling are started, and mActiveDeviceId keeps its earlier
				// value.
				getView().connectionLost();
			}

			// Return here
			return;
		}

		// Store the active device id
		mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

		// Subscribe to connection state - handle state changes
		mConnectionStateSubscription = ACDeviceConnectionManager.getInstance().getDevice().connectionState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>()
		{
			// Any emission on the connection-state stream is taken as a lost connection, so
			// polling stops first and then the view is told.
			@Override
			public void call(Void aVoid)
			{
				stopCurrentTriggerPolling();
				if (getView() != null)
				{
					getView().connectionLost();
				}
			}
		}, new Action1<Throwable>()
		{
			// An error on the state stream is handled the same as an emission: polling stops and
			// the view is told the connection is lost.
			@Override
			public void call(Throwable throwable)
			{
				stopCurrentTriggerPolling();
				if (getView() != null)
				{
					getView().connectionLost();
				}
			}
		});

		// Refresh the data the first time here
		refreshDataFromDeviceAndSet();
		// Polling starts only after the first full refresh has filled the screen, so the status
		// line is written over a screen that already has data.
		startCurrentTriggerPolling();

	}

	@Override
	protected void onDropView()
	{
		super.onDropView();
		// Polling must stop before the view is dropped; otherwise the timer keeps reading from the
		// device after the screen is gone. The next onTakeView subscribes to the state again.
		stopCurrentTriggerPolling();
		// The subscription is null when onTakeView returned early because no device was connected.
		if (mConnectionStateSubscription != null)
		{
			mConnectionStateSubscription.unsubscribe();
		}
		// The link to the device is closed only after both subscriptions are cancelled, so neither
		// callback runs against a closed connection.
		disconnect();
	}


	// Reads every value the screen needs from the device's params and passes them to the view in a
	// single showDraftShutterMode call, together with mUnit and six constant speeds.
	public void refreshDataFromDeviceAndSet()
	{
		Log.d(TAG, "refreshDataFromDeviceAndSet method reset start");
		boolean boostOn;
		short boostTimeLeft;
		boolean silentModeOn;
		boolean basicVentilationOn;
		int silentModeFromHour;
		int silentModeToHour;
		int basicVentilationLevel;
		int fanSpeedLow;
		int fanSpeedMedium;
		int fanSpeedHigh;

		String fanDescription;

		// Any nonzero byte counts as active here; startBoost instead treats night mode as active
		// only when the byte equals 1.
		if (ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), Byte.class) != (byte)0)
		{
			boostOn = true;
		}
		else
		{
			boostOn = false;
		}

		// The Short from getParam is unboxed into the short that showDraftShutterMode takes.
		boostTimeLeft = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), Short.class);


		if (ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class) != (byte)0)
		{
			silentModeOn = true;
		}
		else
		{
			silentModeOn = false;
		}

		// Basic ventilation counts as on whenever AUTOMATIC_CYCLES is nonzero, whatever level it
		// holds.
		if (ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class) != 0)
		{
			basicVentilationOn = true;
		}
		else
		{
			basicVentilationOn = false;
		}

		silentModeFromHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
		silentModeToHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);

		// Converts the stored cycle value to a zero-based level: 0 stays 0 and means off,
		// otherwise one is subtracted. For example, levelSelected(2) stores 3, which is shown here
		// as level 2, and automaticCyclesChecked(true) stores 1, which is shown as level 0.
		basicVentilationLevel = (ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class) == 0) ? 0 : (ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), Integer.class) - 1);


		fanSpeedLow = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName(), Short.class);
		fanSpeedMedium = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
		fanSpeedHigh = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

		fanDescription = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);

		// The fan description read from the device becomes the toolbar title; setFanDescription
		// changes the same title after a successful rename.
		getView().setToolBarTitle(fanDescription);

		// The last six arguments are constants; the pairs 1675/2100 and 2100/2400 are also passed
		// by fanSpeedItemClicked for presence and humidity, so those places must be changed
		// together.
		getView().showDraftShutterMode(boostOn, boostTimeLeft, silentModeOn, basicVentilationOn, silentModeFromHour, silentModeToHour, basicVentilationLevel, fanSpeedLow, fanSpeedMedium, fanSpeedHigh, mUnit, 975, 1675, 1675, 2100, 2100, 2400);
	}


    @Subscribe
    public void onEvent(AddToBackStackEvent addToBackstackEvent)
    {
        // Forwards the event's view to the activity so it is pushed onto the back stack.
        getView().addViewWithBackStack(addToBackstackEvent.getView());
    }


    @Subscribe
    public void onEvent(BoostEvent boostEvent)
    {
        // A user boost on goes through the night-mode check in startBoost(); off always calls
        // stopBoost.
        if (boostEvent.getActive())
        {
            startBoost();
        }
        else
        {
            stopBoost();
        }
    }

	// Clears boost on both sides: the view loses its animation and checked state, and the three
	// boost params are reset to 0 before they are programmed.
	public void stopBoost()
	{
		Log.d(TAG, "stopBoost");

		if(getView()!= null)
		{
			getView().hideBoostAnimation();
			getView().unCheckBoostButton();
		}

		// All three boost params go to 0 together, so the device is not left with a boost speed or
		// time remaining while boost is inactive.
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);

		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

    // Used only for TestEvent. Unlike startBoost(), it skips the night-mode check, shows no
    // animation and leaves the test flag to its caller.
    private void startBoost(int fanSpeed)
    {
        Log.d(TAG, "startBoost: " + fanSpeed);
		// 15 * 60 = 900 seconds, which is fifteen minutes of boost.
		short boostTimeSeconds = 15*60;

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte)1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), boostTimeSeconds);

        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
    }

	// User boost: reads night mode and its start and end times, then either refuses the boost or
	// writes a 2400 boost for 900 seconds.
	public void startBoost ()
	{
		// Check if night mode is active
        Byte nightModeActive;
		nightModeActive = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), Byte.class);
		// Night mode counts only when the stored byte is exactly 1.
		boolean silentModeOn = nightModeActive == 1;

		int silentModeFromHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), Byte.class);
		int silentModeFromMinute = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_START_MINUTE.getName(), Byte.class);
		int silentModeToHour = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), Byte.class);
		int silentModeToMinute = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.NIGHT_MODE_END_MINUTE.getName(), Byte.class);

		Log.d(TAG, "startBoost");

		// Unlike setCurrentTriggerString, which passes 0 for both minutes, this check gets the
		// stored start and end minutes.
		if (shouldBoostBeBlockedByNightTime(silentModeOn, silentModeFromHour, silentModeFromMinute, silentModeToHour, silentModeToMinute))
		{
			if(getView() != null) getView().unCheckBoostButton();
			// When refused, the boost button is unchecked and a short toast is shown, and no param
			// is written to the device.
			Toast.makeText(getView(), getView().getResources().getString(R.string.boost_denied), Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(getView() != null) getView().showBoostAnimation();

            // So we can abort test
            mTestEventHasBeenActivated = false;

			// Same speed that setCurrentTriggerString reports while the boost bit of the current
			// trigger is set.
			int boostFanSpeed = 2400;
			short boostTimeSeconds = 15*60;

			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte)1);
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short)boostFanSpeed);
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), boostTimeSeconds);

			// The write runs on the io scheduler and its result is handled on the main thread; a
			// failure reaches the view as connectionLost.
			ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
		}
	}

	@Subscribe
	public void onEvent(TimeFromSelectedEvent timeFromSelectedEvent)
	{
		timeFromSelected(timeFromSelectedEvent.getSelection());
	}

	// Writes the picked value as the night-mode start hour, narrowed to a byte; minutes are not
	// changed here.
	public void timeFromSelected (int selection)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName(), (byte)selection);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	// Writes the picked value as the night-mode end hour, narrowed to a byte; minutes are not
	// changed here.
	public void timeToSelected (int selection)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName(), (byte)selection);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(TimeToSelectedEvent timeToSelectedEvent)
	{
		timeToSelected(timeToSelectedEvent.getSelection());
	}

	@Subscribe
	public void onEvent(LevelSelectedEvent levelSelectedEvent)
	{
		levelSelected(levelSelectedEvent.getSelection());
	}

	// Stores the zero-based level plus one, so a stored 0 stays free to mean basic ventilation
	// off; refreshDataFromDeviceAndSet reverses this by subtracting one.
	public void levelSelected (int selection)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), selection + 1);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(SensorCheckedEvent sensorCheckedEvent)
	{
		sensorsChecked(sensorCheckedEvent.getChecked());
	}

	// One flag sets both presence and humidity sensing: checked writes 1 to both active params and
	// unchecked writes 0 to both.
	private void sensorsChecked(boolean presenceSensorChecked)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte) (presenceSensorChecked ? 1 : 0));
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte) (presenceSensorChecked ? 1 : 0));
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(SilentHoursCheckedEvent silentHoursCheckedEvent)
	{
		silentHoursChecked(silentHoursCheckedEvent.getChecked());
	}

	// Only the on/off byte is written; the night-mode hours already stored on the device are kept.
	private void silentHoursChecked(boolean checked)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName(), (byte) (checked ? 1 : 0));
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(AutomaticCyclesCheckedEvent cyclesCheckedEvent)
	{
		automaticCyclesChecked(cyclesCheckedEvent.getChecked());
	}

	// Checked stores 1, which refreshDataFromDeviceAndSet shows as level 0; unchecked stores 0,
	// which turns basic ventilation off.
	private void automaticCyclesChecked(boolean checked)
	{
		int valueToSend = 0;
		if (checked) valueToSend = 1;
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.AUTOMATIC_CYCLES.getName(), valueToSend);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(TestEvent testEvent)
	{
		// Starting a test boosts at the event's fan speed without the night-mode check, then sets
		// the flag so a later inactive TestEvent can stop it.
		if (testEvent.getActive())
		{
			startBoost(testEvent.getFanSpeed());

            // So we can abort test
            mTestEventHasBeenActivated = true;
		}
        else
        {
            // Only stop a boost that was started by a test
            if (mTestEventHasBeenActivated)
            {
                // If the flag is false, for example because startBoost() cleared it when the user
                // started a boost, the inactive event has no effect.
                stopBoost();
            }
        }

	}

	// Sets the stored speed for one sensor trigger: presence writes FAN_SPEED_MEDIUM and humidity
	// writes FAN_SPEED_HIGH.
	@Subscribe
	public void onEvent(FanSpeedEvent fanSpeedEvent)
	{
		switch (fanSpeedEvent.getSensorType())
		{
			case SENSED_PRESENCE:
				sensedPresenceFanSpeedChanged(fanSpeedEvent.getFanSpeed());
				break;
			case SENSED_HUMIDITY:
				sensedHumidityFanSpeedChanged(fanSpeedEvent.getFanSpeed());
				break;
			// Any other sensor type is ignored and nothing is written.
			default:
				break;
		}
	}

	private void sensedHumidityFanSpeedChanged(int fanSpeed)
	{
		Log.d(TAG, "Trying to write humidity");

		// The humidity-triggered speed is kept in FAN_SPEED_HIGH, the same param
		// setCurrentTriggerString reports while the humidity trigger is active.
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);

		// The view is updated at once and does not wait for the write; if the write fails, onError
		// reports a lost connection instead.
		getView().getDraftShutterModeView().sensedHumidityFanSpeedChanged(fanSpeed);
	}

	// The presence-triggered speed is kept in FAN_SPEED_MEDIUM and, as with humidity, the view is
	// updated without waiting for the write result.
	private void sensedPresenceFanSpeedChanged(int fanSpeed)
	{
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), (short) fanSpeed);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);

		getView().getDraftShutterModeView().sensedPresenceFanSpeedChanged(fanSpeed);
	}

	@Subscribe
	public void onEvent(FanSpeedItemClicked fanSpeedItemClickedEvent)
	{
		fanSpeedItemClicked(fanSpeedItemClickedEvent.getSensorType());
	}

	// Opens the speed picker with the currently stored speed for the chosen sensor and a constant
	// pair of bounds; any other sensor type opens nothing.
	private void fanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensorType)
	{
		int fanSpeedMed = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName(), Short.class);
		int fanSpeedHigh = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

		switch (sensorType)
		{
			case SENSED_PRESENCE:
                // 1675 and 2100 match the constants passed for the medium speed in
                // refreshDataFromDeviceAndSet.
                getView().showFanSpeedView(sensorType, fanSpeedMed, mUnit, 1675, 2100);
				break;
			case SENSED_HUMIDITY:
                getView().showFanSpeedView(sensorType, fanSpeedHigh, mUnit, 2100, 2400);
				break;
			default:
				break;
		}
	}

	// Builds the options dialog from stored params; a sensor that is switched off is shown as
	// sensitivity 0.
	public void optionsClicked(FanSpeedView.SENSOR_TYPE option)
	{
		int sensitivityValue;
		int activeOnOffValue;
		int runningTime;
		int delayedStart;


		switch (option)
		{
			case SENSED_PRESENCE:
				// These reads use the one-argument getParam and cast the result to Byte, so the
				// stored values must be Byte objects.
				sensitivityValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName());
				activeOnOffValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName());

				runningTime = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName());
				delayedStart = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName());



				// Sensitivity 0 is shown for an inactive sensor: with active 0 and a stored
				// sensitivity of 3, the view gets 0. presenceSensitivityChanged reverses this,
				// with 0 turning the sensor off.
				int onOffSensitivityValue = (activeOnOffValue == 1)?sensitivityValue:0;

				getView().showSensedPresenceOptionsView(onOffSensitivityValue, runningTime, delayedStart);

				break;
			case SENSED_HUMIDITY:
				// Humidity has no running time or delayed start here, so only the combined
				// sensitivity value is sent to the view.
				sensitivityValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName());
				activeOnOffValue = (Byte) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName());

				onOffSensitivityValue = (activeOnOffValue == 1)?sensitivityValue:0;

				getView().showSensedHumidityOptionsView(onOffSensitivityValue);
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onEvent(OptionsClickedEvent optionsClickedEvent)
	{
		optionsClicked(optionsClickedEvent.getSensorType());
	}

	@Subscribe
	public void onEvent(BasicVentilationWeekDaysChecked weekDaysChecked)
	{
		basicVentilationWeekDaysChecked(weekDaysChecked.getChecked());
	}

	// Stores the weekday switch for basic ventilation as a byte, 1 for checked and 0 for
	// unchecked.
	private void basicVentilationWeekDaysChecked(boolean checked)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKDAYS.getName(), (byte) (checked ? 1 : 0));
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(BasicVentilationWeekEndsChecked weekEndsChecked)
	{
		basicVentilationWeekEndsChecked(weekEndsChecked.getChecked());
	}

	// Stores the weekend switch for basic ventilation as a byte, 1 for checked and 0 for
	// unchecked.
	private void basicVentilationWeekEndsChecked(boolean checked)
	{
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BASIC_VENTILATION_WEEKENDS.getName(), (byte) (checked ? 1 : 0));
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

    @Subscribe
    public void onEvent(HumiditySensitivityChangedEvent humiditySensitivityChangedEvent)
    {
        humiditySensitivityChanged(humiditySensitivityChangedEvent.getSensitivity());
    }

	// 0 means off: only the active flag is cleared and the old sensitivity stays on the device.
	// Any other value turns the sensor on and stores that value as a byte.
	private void humiditySensitivityChanged(int sensitivity)
	{
		if(sensitivity == 0)
		{
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte)0);
		}
		else
		{
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), (byte)1);
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), (byte)sensitivity);
		}
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

    @Subscribe
    public void onEvent(PresenceSensitivityChangedEvent presenceSensitivityChangedEvent)
    {
        presenceSensitivityChanged(presenceSensitivityChangedEvent.getSensitivity());
    }

	// Follows the same rule as humidity: 0 clears the active flag and keeps the stored
	// sensitivity, while any other value sets active and stores the sensitivity.
	private void presenceSensitivityChanged(int sensitivity)
	{
		Log.d(TAG, "Wrote sensitivity: " + sensitivity);
		if(sensitivity == 0)
		{
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte)0);
		}
		else
		{
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), (byte)1);
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), (byte)sensitivity);
		}
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

    @Subscribe
    public void onEvent(RunningTimeChangedEvent runningTimeChangedEvent)
    {
        runningTimeChanged(runningTimeChangedEvent.getRunningTime());
    }

	// The running time is narrowed to a byte before it is written, so only values that fit in a
	// byte keep their value.
	private void runningTimeChanged(int runningTime)
	{
		Log.d(TAG, "Wrote runningTime: " + runningTime);
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte)runningTime);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

    @Subscribe
    public void onEvent(DelayedStartChangedEvent delayedStartChangedEvent)
    {
        delayedStartChanged(delayedStartChangedEvent.getDelayedStart());
    }

	// The delayed start is narrowed to a byte before it is written, the same as the running time.
	private void delayedStartChanged(int delayedStart)
	{
		Log.d(TAG, "Wrote Delayed start: " + delayedStart);
		ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START.getName(), (byte)delayedStart);
		ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onSuccess, onError);
	}

	@Subscribe
	public void onEvent(SelectedUnitChangedEvent event)
	{
		selectedUnitChanged(event.getUnit());
	}

	// Updates the view and mUnit at once, then writes the unit to the store only if it differs
	// from the one stored last.
	private void selectedUnitChanged(int selectedUnit)
	{
		if (getView() != null)
		{
			getView().setUnit(selectedUnit);
		}
		// From here on, both the status line from polling and fanSpeedItemClicked use the new
		// unit.
		mUnit = selectedUnit;

		// Compared with the unit stored last, so choosing that unit again does not write to the
		// store.
		if (mUnit != mPreviousUnit)
		{
			// Map the selected unit and write this to the store
			unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
			unitWriter.execute();
			// Example: the intent gives 1; choosing 2 writes 2 and sets this to 2, choosing 2
			// again writes nothing, and choosing 1 then writes 1.
			mPreviousUnit = mUnit;
		}
	}

	// Each tick refreshes only SENSOR_DATA_CURRENT_TRIGGER from the device; the other values
	// setCurrentTriggerString uses come from what the device already holds.
	private void startCurrentTriggerPolling()
	{
		// timer(0, 2, SECONDS) fires at once and then every two seconds until unsubscribed, so the
		// status line fills without waiting for the first interval.
		mCurrentTriggerSubscription = Observable.timer(0, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>()
		{
			@Override
			public void call(Long aLong)
			{
				// A new read is started on every tick even if the previous one has not finished.
				ACDeviceConnectionManager.getInstance().getDevice()
						.updateParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Action1<Void>()
						{
							@Override
							public void call(Void aVoid)
							{
								// Runs on the main thread because of observeOn, so the view can be
								// updated directly.
								setCurrentTriggerString();
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								// Failed reads are ignored, the next poll tries again
							}
						});
			}
		});
	}

	// Chooses one trigger label in priority order (silent hours, boost bit, basic ventilation,
	// presence, humidity, fallback) and adds that trigger's speed in the current unit.
	private void setCurrentTriggerString()
	{
		// Get all the parameters
		BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

		// The low two bits give the trigger code (1 basic, 2 presence, 3 humidity) and bit 4 marks
		// boost. For example, 0x12 shows boosting, and 0x02 shows presence only while presence is
		// active.
		Byte currentTrigger = (Byte)device.getParam(CalimaDevice.Param.SENSOR_DATA_CURRENT_TRIGGER.getName());
		Short fanSpeed = (Short)device.getParam(CalimaDevice.Param.SENSOR_DATA_FAN_SPEED.getName());

        boolean isSilentModeActive = ((Byte)device.getParam(CalimaDevice.Param.NIGHT_MODE_ACTIVE.getName())).byteValue() == 1;
        int silentModeFromHour = ((Byte)device.getParam(CalimaDevice.Param.NIGHT_MODE_START_HOUR.getName())).byteValue();
        int silentModeToHour = ((Byte)device.getParam(CalimaDevice.Param.NIGHT_MODE_END_HOUR.getName())).byteValue();

        int presenceActive = ((Byte)device.getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE.getName())).byteValue();
        int humidityActive = ((Byte)device.getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE.getName())).byteValue();

		int fanSpeedLow = ((Short)device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName())).shortValue();
		int fanSpeedHigh = ((Short)device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName())).shortValue();
		int fanSpeedMedium = ((Short)device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName())).shortValue();

		// Every value is read before this check, so they are all read even when no view is
		// attached.
		if (getView() != null)
		{
			StringBuilder sb = new StringBuilder();
			int prioritizedFanSpeed;

            // Check silent mode first
            if (shouldBoostBeBlockedByNightTime(isSilentModeActive, silentModeFromHour, 0, silentModeToHour, 0))
            {
                // Silent hours take priority over every trigger bit; minutes are passed as 0, so
                // only whole hours decide the window here.
                sb.append(getView().getResources().getString(R.string.current_trigger_silent_mode));

                // Show fan speed as the basic ventilation fan speed, but only if the fan speed is NOT zero!
                if (fanSpeed != 0)
                {
                    prioritizedFanSpeed = fanSpeedLow;
                }
                else
                {
                    prioritizedFanSpeed = 0;
                }
            }
			else if (((currentTrigger >> 4) & 0x1) == 1)
			{
				// Bit 4 is tested before the low two bits, so a boost hides whatever trigger code
				// is also set; the speed shown is the same 2400 that startBoost() writes.
				sb.append(getView().getResources().getString(R.string.current_trigger_boosting));
				prioritizedFanSpeed = 2400;
			}
			else if (((currentTrigger & 0x03) == 1))
			{
				// The low speed is shown only when the measured fan speed is nonzero, so a stopped
				// fan shows 0.
				sb.append(getView().getResources().getString(R.string.current_trigger_basic_ventilation));

                // Only set this fan speed if the fan speed is actually above zero
                if (fanSpeed != 0)
                {
                    prioritizedFanSpeed = fanSpeedLow;
                }
                else
                {
                    prioritizedFanSpeed = 0;
                }
			}
			else if ((currentTrigger & 0x03) == 2 && (presenceActive == 1))
			{
				// Code 2 counts only while presence sensing is active; otherwise the fallback
				// branch below runs.
				sb.append(getView().getResources().getString(R.string.current_trigger_sensed_presence));
				prioritizedFanSpeed = fanSpeedMedium;
			}
			else if ((currentTrigger & 0x03) == 3 && (humidityActive == 1))
			{
				// Code 3 counts only while humidity sensing is active; otherwise the fallback
				// branch below runs.
				sb.append(getView().getResources().getString(R.string.current_trigger_sensed_humidity));
				prioritizedFanSpeed = fanSpeedHigh;
			}
			else
			{
                // Only set this fan speed if the fan speed is actually above zero
                if (fanSpeed != 0)
                {
                    // Fallback for code 0 and for sensor codes whose sensor is switched off: no
                    // label is added, and the speed is the low speed, or 0 when the fan is not
                    // turning.
                    prioritizedFanSpeed = fanSpeedLow;
                }
                else
                {
                    prioritizedFanSpeed = 0;
                }
			}

			// 0 shows a percent through FanSpeedUtils.convertToPercent, 1 shows raw rpm and 2
			// shows l/s through convertToLPS; any other unit, including -1, adds no speed text.
			switch (mUnit)
			{
				case 0:
					sb.append(" ").append(getView().getResources().getString(R.string.fan_speed_basic_unit_header)).append(" ").append(String.valueOf(FanSpeedUtils.convertToPercent(prioritizedFanSpeed))).append("%");
					break;
				case 1:
					sb.append(" ").append(String.valueOf(prioritizedFanSpeed)).append(" ").append(getView().getResources().getString(R.string.rpm));
					break;
				case 2:
					sb.append(" ").append(String.valueOf(FanSpeedUtils.convertToLPS(prioritizedFanSpeed))).append(" ").append(getView().getResources().getString(R.string.ls));
					break;
			}
			// The view is checked again before it is used.
			if (getView() != null) getView().setCurrentTrigger(sb.toString());
		}
	}

	// Cancels the ticker; an updateParam read already in flight still finishes and may update the
	// line once more.
	private void stopCurrentTriggerPolling()
	{
		if (mCurrentTriggerSubscription != null)
		{
			mCurrentTriggerSubscription.unsubscribe();
		}
	}

	// Renames the fan: the display name in the local database is updated first, then the name is
	// written to the device, and the toolbar changes only after that write succeeds.
	public void setFanDescription(final String fanDescription)
	{
		if (getView() != null)
		{
			// Update display name in database
			SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), fanDescription);

			// Write the new name to the device
			ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), fanDescription);
			// On failure the shared onError reports a lost connection, and the database keeps the
			// new name because nothing undoes that update.
			ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>()
			{
				@Override
				public void call(Void aVoid)
				{
					// On success update the toolbar
					if (getView() != null) getView().setToolBarTitle(fanDescription);
				}
			}, onError);
		}
    }

	// Only opens the rename view; the new name is applied through setFanDescription.
	@Subscribe
	public void onEvent(ChangeNameClickedEvent changeNameClickedEvent)
	{
		if (getView() != null)
		{
			getView().showChangeNameView();
		}
	}
}

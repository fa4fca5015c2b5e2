/*
 * Models one ventilation fan reached over Bluetooth GATT and keeps a cache of named parameters
 * that mirrors the device's characteristics. connect() chains three steps through callbacks: it
 * opens the link, writes the PIN, then writes the phone's current clock, and the caller sees
 * completion only after the clock write succeeds. updateParam and updateParams start
 * characteristic reads whose callbacks copy decoded values into the shared mParams map and bump a
 * counter; the update observable completes once the counter reaches the number of reads started.
 * Changes wait in a separate staging map filled by setParam and reach the device only when
 * programParams groups them by characteristic and sends the writes. The subscriber fields and
 * counters are shared, so only one connect and one update should be in flight at a time.
 */
package com.component.svara.acdeviceconnection.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.component.svara.acdeviceconnection.request.BaseRequest;
import com.component.svara.acdeviceconnection.request.CalimaRequestBasicVentilationRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestBasicVentilationWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestBoostRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestBoostWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestClockRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestClockWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestLevelOfFanSpeedWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestNightModeRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestNightModeWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestSensitivityRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestSensitivityWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestSensorDataRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestStringRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestStringWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestTemperatureHeatDistributorWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestTimeFunctionsRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestTimeFunctionsWrite;
import com.component.svara.acdeviceconnection.request.CalimaResponseBasicVentilation;
import com.component.svara.acdeviceconnection.request.CalimaResponseBoost;
import com.component.svara.acdeviceconnection.request.CalimaResponseClock;
import com.component.svara.acdeviceconnection.request.CalimaResponseLevelOfFanSpeed;
import com.component.svara.acdeviceconnection.request.CalimaResponseNightMode;
import com.component.svara.acdeviceconnection.request.CalimaResponseSensitivity;
import com.component.svara.acdeviceconnection.request.CalimaResponseSensorData;
import com.component.svara.acdeviceconnection.request.CalimaResponseTemperatureHeatDistributor;
import com.component.svara.acdeviceconnection.request.CalimaResponseTimeFunctions;
import com.component.svara.acdeviceconnection.request.CalimaResponseWrite;
import com.component.svara.acdeviceconnection.service.CalimaService;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class CalimaDevice extends BaseDevice {

	/**
	 * Names for values kept only on the app side; unlike Param, these carry no service or
	 * characteristic UUID.
	 */
	public enum LocalParam {
		SELECTED_UNIT("selected_unit");

		private String name;

		LocalParam(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Each constant ties a parameter name, used as the map key, to the GATT service and
	 * characteristic that hold it. Several constants share one characteristic: one read of that
	 * characteristic fills all of them, and programParams writes all of them together.
	 */
	public enum Param {
		DEVICE_NAME("device_name", "00001800-0000-1000-8000-00805f9b34fb", "00002a00-0000-1000-8000-00805f9b34fb"),
		APPEARANCE("appearance", "00001800-0000-1000-8000-00805f9b34fb", "00002a01-0000-1000-8000-00805f9b34fb"),
		MANUFACTURER_NAME("manufacturer_name", "0000180a-0000-1000-8000-00805f9b34fb", "00002a29-0000-1000-8000-00805f9b34fb"),
		MODEL_NUMBER("model_number", "0000180a-0000-1000-8000-00805f9b34fb", "00002a24-0000-1000-8000-00805f9b34fb"),
		SERIAL_NUMBER("serial_number", "0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb"),
		HARDWARE_REVISION("hardware_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a27-0000-1000-8000-00805f9b34fb"),
		FIRMWARE_REVISION("firmware_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb"),
		SOFTWARE_REVISION("software_revision", "0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb"),
		/**
		 * pin_code is written only during connect; updateParam has no branch for it and
		 * programParams has no case for its characteristic.
		 */
		PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
		PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
		FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
		STATUS("status", "1a46a853-e5ed-4696-bac0-70e346884a26", "25a824ad-3021-4de9-9f2f-60cf8d17bded"),
		/**
		 * These six names share one characteristic, which CalimaRequestSensorDataRead decodes as a
		 * unit into the fields copied by UpdateParamsSensorDataOnNext.
		 */
		SENSOR_DATA_HUMIDITY_LEVEL("humidity_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		SENSOR_DATA_TEMPERATURE("temperature", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		SENSOR_DATA_LIGHT_LEVEL("light_level", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		SENSOR_DATA_FAN_SPEED("fan_speed", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		SENSOR_DATA_CURRENT_TRIGGER("current_trigger", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		SENSOR_DATA_TBD("tbd", "1a46a853-e5ed-4696-bac0-70e346884a26", "528b80e8-c47a-4c0a-bdf1-916a7748f412"),
		FACTORY_SETTINGS_CHANGED("factory_settings_changed", "c119e858-0531-4681-9674-5a11f0e53bb4", "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
		MODE("mode", "c119e858-0531-4681-9674-5a11f0e53bb4", "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b"),
		/**
		 * High, medium and low speed share one characteristic, so writing any one of them resends
		 * all three and takes the unstaged ones from the cache.
		 */
		FAN_SPEED_HIGH("fan_speed_high", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
		FAN_SPEED_MEDIUM("fan_speed_medium", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
		FAN_SPEED_LOW("fan_speed_low", "c119e858-0531-4681-9674-5a11f0e53bb4", "1488a757-35bc-4ec8-9a6b-9ecf1502778e"),
		SENSITIVITY_HUMIDITY_ACTIVE("humidity_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
		SENSITIVITY_HUMIDITY_SENSITIVITY("humidity_sensitivity", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
		SENSITIVITY_PRESENCE_ACTIVE("presence_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
		SENSITIVITY_PRESENCE_SENSITIVITY("presence_sensitivity", "c119e858-0531-4681-9674-5a11f0e53bb4", "e782e131-6ce1-4191-a8db-f4304d7610f1"),
		TIME_FUNCTIONS_DELAYED_START("delayed_start", "c119e858-0531-4681-9674-5a11f0e53bb4", "49c616de-02b1-4b67-b237-90f66793a6f2"),
		TIME_FUNCTIONS_RUNNING_TIME("running_time", "c119e858-0531-4681-9674-5a11f0e53bb4", "49c616de-02b1-4b67-b237-90f66793a6f2"),
		HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT("temperature_limit", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
		HEAT_DISTRIBUTOR_FAN_SPEED_BELOW("fan_speed_below", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
		HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE("fan_speed_above", "c119e858-0531-4681-9674-5a11f0e53bb4", "a22eae12-dba8-49f3-9c69-1721dcff1d96"),
		BOOST_ACTIVE("boost_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
		BOOST_FAN_SPEED("boost_fan_speed", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
		BOOST_TIME_REMAINING("boost_time_remaining", "c119e858-0531-4681-9674-5a11f0e53bb4", "118c949c-28c8-4139-b0b3-36657fd055a9"),
		LED("led", "c119e858-0531-4681-9674-5a11f0e53bb4", "8b850c04-dc18-44d2-9501-7662d65ba36e"),
		AUTOMATIC_CYCLES("automatic_cycles", "c119e858-0531-4681-9674-5a11f0e53bb4", "f508408a-508b-41c6-aa57-61d1fd0d5c39"),
		/**
		 * The connect sequence writes these clock fields from the phone's time, with CLOCK_WEEKDAY
		 * numbered 1 for Monday through 7 for Sunday.
		 */
		CLOCK_WEEKDAY("clock_weekday", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
		CLOCK_HOUR("clock_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
		CLOCK_MINUTE("clock_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
		CLOCK_SECOND("clock_second", "c119e858-0531-4681-9674-5a11f0e53bb4", "6dec478e-ae0b-4186-9d82-13dda03c0682"),
		NIGHT_MODE_ACTIVE("night_mode_active", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
		NIGHT_MODE_START_HOUR("night_mode_start_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
		NIGHT_MODE_START_MINUTE("night_mode_start_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
		NIGHT_MODE_END_HOUR("night_mode_end_hour", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
		NIGHT_MODE_END_MINUTE("night_mode_end_minute", "c119e858-0531-4681-9674-5a11f0e53bb4", "b5836b55-57bd-433e-8480-46e4993c5ac0"),
		BASIC_VENTILATION_WEEKDAYS("basic_ventilation_weekdays", "c119e858-0531-4681-9674-5a11f0e53bb4", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
		BASIC_VENTILATION_WEEKENDS("basic_ventilation_weekends", "c119e858-0531-4681-9674-5a11f0e53bb4", "faa49e09-a79c-4725-b197-bdc57c67dc32"),
		/**
		 * reset is write-only here: updateParam has no branch for it, and programParams sends it
		 * as a UINT8 integer write.
		 */
		RESET("reset", "c119e858-0531-4681-9674-5a11f0e53bb4", "ff5f7c4f-2606-4c69-b360-15aaea58ad5f");

		private String name;
		private String serviceUuid;
		private String characteristicUuid;

		Param(String name, String serviceUuid, String characteristicUuid) {
			this.name = name;
			this.serviceUuid = serviceUuid;
			this.characteristicUuid = characteristicUuid;
		}

		public String getName() {
			return name;
		}

		public String getServiceUuid() {
			return serviceUuid;
		}

		public String getCharacteristicUuid() {
			return characteristicUuid;
		}
	}

	public static final String TYPE = "10";

	private static final String TAG = "CalimaDevice";

	private static final int TIMEOUT_SECONDS = 25;

	/**
	 * The PIN given to the constructor, written to PIN_CODE as a 32-bit unsigned integer on every
	 * successful connect.
	 */
	private int mPinCode;

	/**
	 * Cache of the last known value for every Param name. The constructor seeds it with Integer 0,
	 * so every Param name is present as a key; read callbacks and programParams overwrite the
	 * entries. As a ConcurrentHashMap it rejects null keys and values.
	 */
	private Map<String, Object> mParams = new ConcurrentHashMap<>();

	/**
	 * Staging area filled by setParam and emptied by programParams or discardParams; when a write
	 * is built, values here win over those in mParams.
	 */
	private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();

	/**
	 * Target and progress of the current update. updateParam sets the target to 1 and updateParams
	 * sets it to 23, and each read callback adds one no matter how many names it fills.
	 */
	private int mNumberOfParamsToUpdate;
	private int mNumberOfParamsUpdated;

	/**
	 * Subscribers of the most recent connect() and update calls. Each new subscription replaces
	 * the stored one, so only the latest subscriber receives the outcome.
	 */
	private Subscriber<? super Void> mConnectSubscriber;
	private Subscriber<? super Void> mUpdateParamsSubscriber;

	/**
	 * Shared error handler for every update read: a failed read forwards its throwable straight to
	 * the current update subscriber, while other reads already in flight still land in mParams.
	 */
	private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			mUpdateParamsSubscriber.onError(throwable);
		}
	};

	/**
	 * Seeding every Param name with 0 is what lets setParam accept those names, and it is what
	 * getParam returns before the first read. The seed is an Integer, so the Byte and Short casts
	 * in programParams need that group to have been read from the device or fully staged first.
	 */
	public CalimaDevice(Context context, String deviceId, String address, int pinCode) {
		super(deviceId, new CalimaService(context, address));

		mPinCode = pinCode;
		// Loops over all Param values, so a constant added to the enum is seeded without further
		// changes.
		for (Param param : Param.values()) {
			mParams.put(param.getName(), 0);
		}
	}

	/**
	 * Lazy: nothing touches the radio until the returned observable is subscribed. On subscribe it
	 * stores the subscriber, marks the device connected before the link exists, and starts the
	 * chain mConnectOnNext, then mPinWriteOnNext, then mClockWriteOnNext. Any failure along the
	 * chain goes to mConnectOnError, which clears the flag again.
	 */
	@Override
	public Observable<Void> connect() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				mConnectSubscriber = subscriber;
				// Set before the link is confirmed; mConnectOnError and disconnect() are what
				// clear it.
				mIsConnected = true;
				mService.connect().subscribe(mConnectOnNext, mConnectOnError);
			}
		});
	}

	@Override
	public Observable<Void> connectionState() {
		// Passed straight through from the service without any filtering by this class.
		return mService.connectionState();
	}

	@Override
	public Observable<Void> disconnect() {
		// Cleared at once, before the service's disconnect observable is subscribed or finishes.
		mIsConnected = false;
		return mService.disconnect();
	}

	/**
	 * Returns the cached value, or an empty string when the name is not a key. Because the
	 * constructor seeds every Param name, a Param name yields 0 rather than "" before its first
	 * read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getParam(String param) {
		if (mParams.containsKey(param) && mParams.get(param) != null) {
			return mParams.get(param);
		} else {
			return "";
		}
	}

	/**
	 * Typed variant. Class.cast throws ClassCastException when the stored value has another type,
	 * and null comes back for unknown names. Example: right after construction, getParam("mode",
	 * Integer.class) gives 0, while getParam("boost_active", Byte.class) throws because the seed
	 * is an Integer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getParam(String param, Class<T> classOfT) {
		if (mParams.containsKey(param) && mParams.get(param) != null) {
			return classOfT.cast(mParams.get(param));
		} else {
			return null;
		}
	}

	/**
	 * Stages a value without contacting the device and silently drops names that are not already
	 * keys of mParams. Staging the same name twice keeps the last value, and a null value throws
	 * NullPointerException from ConcurrentHashMap.
	 */
	@Override
	public void setParam(String param, Object value) {
		if (mParams.containsKey(param)) {
			mUpdatedParams.put(param, value);
		}
	}

	/**
	 * Refreshes one name by reading its characteristic, which also refreshes every other name in
	 * the same group. The target count is 1 because each read callback counts once, even when it
	 * fills several names. A name with no branch here, such as pin_code or reset, starts no read,
	 * so the returned observable never emits.
	 */
	@Override
	public Observable<Void> updateParam(final String param) {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				// Resetting the shared counter and subscriber here means results from an update
				// already in flight count toward this one.
				mUpdateParamsSubscriber = subscriber;
				mNumberOfParamsUpdated = 0;
				mNumberOfParamsToUpdate = 1;

				// The chain compares the name with equals against each Param name in turn and
				// stops at the first match.
				if (param.equals(Param.DEVICE_NAME.getName())) {
					updateDeviceName();
				} else if (param.equals(Param.APPEARANCE.getName())) {
					updateAppearance();
				} else if (param.equals(Param.MANUFACTURER_NAME.getName())) {
					updateManufacturerName();
				} else if (param.equals(Param.MODEL_NUMBER.getName())) {
					updateModelNumber();
				} else if (param.equals(Param.SERIAL_NUMBER.getName())) {
					updateSerialNumber();
				} else if (param.equals(Param.HARDWARE_REVISION.getName())) {
					updateHardwareRevision();
				} else if (param.equals(Param.FIRMWARE_REVISION.getName())) {
					updateFirmwareRevision();
				} else if (param.equals(Param.SOFTWARE_REVISION.getName())) {
					updateSoftwareRevision();
				} else if (param.equals(Param.FAN_DESCRIPTION.getName())) {
					updateFanDescription();
				} else if (param.equals(Param.STATUS.getName())) {
					updateStatus();
				} else if (param.equals(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName()) || param.equals(Param.SENSOR_DATA_TEMPERATURE.getName()) || param.equals(Param.SENSOR_DATA_LIGHT_LEVEL.getName()) || param.equals(Param.SENSOR_DATA_FAN_SPEED.getName()) || param.equals(Param.SENSOR_DATA_CURRENT_TRIGGER.getName()) || param.equals(Param.SENSOR_DATA_TBD.getName())) {
					updateSensorData();
				} else if (param.equals(Param.FACTORY_SETTINGS_CHANGED.getName())) {
					updateFactorySettingsChanged();
				} else if (param.equals(Param.MODE.getName())) {
					updateMode();
				} else if (param.equals(Param.FAN_SPEED_HIGH.getName()) || param.equals(Param.FAN_SPEED_MEDIUM.getName()) || param.equals(Param.FAN_SPEED_LOW.getName())) {
					updateLevelOfFanSpeed();
				} else if (param.equals(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()) || param.equals(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()) || param.equals(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()) || param.equals(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName())) {
					updateSensitivity();
				} else if (param.equals(Param.TIME_FUNCTIONS_DELAYED_START.getName()) || param.equals(Param.TIME_FUNCTIONS_RUNNING_TIME.getName())) {
					updateTimeFunctions();
				} else if (param.equals(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName()) || param.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName()) || param.equals(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName())) {
					updateTemperatureHeatDistributor();
				} else if (param.equals(Param.BOOST_ACTIVE.getName()) || param.equals(Param.BOOST_FAN_SPEED.getName()) || param.equals(Param.BOOST_TIME_REMAINING.getName())) {
					updateBoost();
				} else if (param.equals(Param.LED.getName())) {
					updateLed();
				} else if (param.equals(Param.AUTOMATIC_CYCLES.getName())) {
					updateAutomaticCycles();
				} else if (param.equals(Param.CLOCK_WEEKDAY.getName()) || param.equals(Param.CLOCK_HOUR.getName()) || param.equals(Param.CLOCK_MINUTE.getName()) || param.equals(Param.CLOCK_SECOND.getName())) {
					updateClock();
				} else if (param.equals(Param.NIGHT_MODE_ACTIVE.getName()) || param.equals(Param.NIGHT_MODE_START_HOUR.getName()) || param.equals(Param.NIGHT_MODE_START_MINUTE.getName()) || param.equals(Param.NIGHT_MODE_END_HOUR.getName()) || param.equals(Param.NIGHT_MODE_END_MINUTE.getName())) {
					updateNightMode();
				} else if (param.equals(Param.BASIC_VENTILATION_WEEKDAYS.getName()) || param.equals(Param.BASIC_VENTILATION_WEEKENDS.getName())) {
					updateBasicVentilation();
				}
			}
		});
	}

	/**
	 * Reads every readable characteristic at once. The target of 23 has to equal the number of
	 * update calls below, one per characteristic; adding or removing a read without changing it
	 * makes completion come early or never.
	 */
	@Override
	public Observable<Void> updateParams() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				mUpdateParamsSubscriber = subscriber;
				mNumberOfParamsUpdated = 0;
				mNumberOfParamsToUpdate = 23;

				// The reads go out back to back without waiting for each other; they finish in
				// whatever order the service delivers them, and any single failure errors the
				// whole update.
				updateDeviceName();
				updateAppearance();
				updateManufacturerName();
				updateModelNumber();
				updateSerialNumber();
				updateHardwareRevision();
				updateFirmwareRevision();
				updateSoftwareRevision();
				updateStatus();
				updateSensorData();
				updateFanDescription();
				updateFactorySettingsChanged();
				updateMode();
				updateLevelOfFanSpeed();
				updateSensitivity();
				updateTimeFunctions();
				updateTemperatureHeatDistributor();
				updateBoost();
				updateLed();
				updateAutomaticCycles();
				updateClock();
				updateNightMode();
				updateBasicVentilation();
			}
		});
	}

	/**
	 * Turns staged changes into device writes. It first maps every staged name to its
	 * characteristic so each characteristic gets at most one write, then fills each write from the
	 * staged values, using cached values for unstaged fields. The staged values are merged into
	 * the cache and cleared before the writes run, so the cache shows them even if a write later
	 * fails. With nothing staged it returns an observable that emits a single null without
	 * contacting the device.
	 */
	@Override
	public Observable<Void> programParams() {
		Observable<Void> observable;
		if (!mUpdatedParams.isEmpty()) {
			boolean updFanDescription = false;
			boolean updMode = false;
			boolean updLevelOfFanSpeed = false;
			boolean updSensitivity = false;
			boolean updTimeFunctions = false;
			boolean updTemperatureHeatDistributor = false;
			boolean updBoost = false;
			boolean updLed = false;
			boolean updAutomaticCycles = false;
			boolean updClock = false;
			boolean updNightMode = false;
			boolean updBasicVentilation = false;
			boolean updReset = false;

			// For each staged name, finds its Param and records which characteristic it lives on.
			// Names whose characteristic has no case below, such as device_name or the sensor
			// data, start no write but are still merged into mParams afterward.
			for (Map.Entry<String, Object> entry : mUpdatedParams.entrySet()) {
				for (Param param : Param.values()) {
					if (param.getName().equals(entry.getKey())) {
						// A switch on a String compares the characteristic UUID with the PaxUuid
						// constants using equals; each flag only records that at least one field
						// of that characteristic was staged.
						switch (param.getCharacteristicUuid()) {
							case PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION:
								if (!updFanDescription) {
									updFanDescription = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_MODE:
								if (!updMode) {
									updMode = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED:
								if (!updLevelOfFanSpeed) {
									updLevelOfFanSpeed = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_SENSITIVITY:
								if (!updSensitivity) {
									updSensitivity = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS:
								if (!updTimeFunctions) {
									updTimeFunctions = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR:
								if (!updTemperatureHeatDistributor) {
									updTemperatureHeatDistributor = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_BOOST:
								if (!updBoost) {
									updBoost = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_LED:
								if (!updLed) {
									updLed = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES:
								if (!updAutomaticCycles) {
									updAutomaticCycles = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_CLOCK:
								if (!updClock) {
									updClock = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_NIGHT_MODE:
								if (!updNightMode) {
									updNightMode = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_BASIC_VENTILATION:
								if (!updBasicVentilation) {
									updBasicVentilation = true;
								}
								break;
							case PaxUuid.CHARACTERISTIC_RESET:
								if (!updReset) {
									updReset = true;
								}
								break;
						}
					}
				}
			}

			// Writes are added in this fixed order, not in the order the names were staged.
			// Example: staging boost_fan_speed and then mode puts the mode write before the boost
			// write.
			List<BaseRequest> requests = new ArrayList<>();
			if (updFanDescription) {
				// Each field takes the staged value if there is one, else the cached one. The cast
				// needs a String here, so a staged value of another type throws
				// ClassCastException.
				String fanDescription = (String) (mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName()) ? mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : mParams.get(Param.FAN_DESCRIPTION.getName()));

				CalimaRequestStringWrite req = new CalimaRequestStringWrite(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid(), fanDescription);
				requests.add(req);
			}

			if (updMode) {
				// Mode is expected as an Integer, the same type UpdateParamsIntegerOnNext stores
				// after a read.
				int mode = (Integer) (mUpdatedParams.containsKey(Param.MODE.getName()) ? mUpdatedParams.get(Param.MODE.getName()) : mParams.get(Param.MODE.getName()));

				// The mode value is sent with an integer-write request, passing FORMAT_UINT8 as the
				// format, the same value used for the LED, automatic-cycle and reset writes.
				CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid(), mode, BluetoothGattCharacteristic.FORMAT_UINT8);
				requests.add(req);
			}

			if (updLevelOfFanSpeed) {
				// All three speeds are resent together because they share one characteristic, and
				// each must be a Short. If only fan_speed_high is staged, the other two come from
				// mParams and must have been filled by a fan speed read, because the constructor
				// seed is an Integer.
				short fanSpeedHigh = (Short) (mUpdatedParams.containsKey(Param.FAN_SPEED_HIGH.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_HIGH.getName()) : mParams.get(Param.FAN_SPEED_HIGH.getName()));
				short fanSpeedMedium = (Short) (mUpdatedParams.containsKey(Param.FAN_SPEED_MEDIUM.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_MEDIUM.getName()) : mParams.get(Param.FAN_SPEED_MEDIUM.getName()));
				short fanSpeedLow = (Short) (mUpdatedParams.containsKey(Param.FAN_SPEED_LOW.getName()) ? mUpdatedParams.get(Param.FAN_SPEED_LOW.getName()) : mParams.get(Param.FAN_SPEED_LOW.getName()));

				CalimaRequestLevelOfFanSpeedWrite req = new CalimaRequestLevelOfFanSpeedWrite(fanSpeedHigh, fanSpeedMedium, fanSpeedLow);
				requests.add(req);
			}

			if (updSensitivity) {
				// The four sensitivity fields are Bytes, so staged values must be boxed Byte, for
				// example setParam("humidity_active", (byte) 1).
				byte humidityActive = (Byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()) : mParams.get(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName()));
				byte humiditySensitivity = (Byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()) : mParams.get(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName()));
				byte presenceActive = (Byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()) : mParams.get(Param.SENSITIVITY_PRESENCE_ACTIVE.getName()));
				byte presenceSensitivity = (Byte) (mUpdatedParams.containsKey(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()) ? mUpdatedParams.get(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()) : mParams.get(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName()));

				CalimaRequestSensitivityWrite req = new CalimaRequestSensitivityWrite(humidityActive, humiditySensitivity, presenceActive, presenceSensitivity);
				requests.add(req);
			}

			if (updTimeFunctions) {
				// Delayed start and running time are both Bytes and share the time-functions
				// characteristic.
				byte delayedStart = (Byte) (mUpdatedParams.containsKey(Param.TIME_FUNCTIONS_DELAYED_START.getName()) ? mUpdatedParams.get(Param.TIME_FUNCTIONS_DELAYED_START.getName()) : mParams.get(Param.TIME_FUNCTIONS_DELAYED_START.getName()));
				byte runningTime = (Byte) (mUpdatedParams.containsKey(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()) ? mUpdatedParams.get(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()) : mParams.get(Param.TIME_FUNCTIONS_RUNNING_TIME.getName()));

				CalimaRequestTimeFunctionsWrite req = new CalimaRequestTimeFunctionsWrite(delayedStart, runningTime);
				requests.add(req);
			}

			if (updTemperatureHeatDistributor) {
				// This group mixes types: the temperature limit is a Byte while both fan speeds
				// are Shorts.
				byte temperatureLimit = (Byte) (mUpdatedParams.containsKey(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName()) ? mUpdatedParams.get(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName()) : mParams.get(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName()));
				short fanSpeedBelow = (Short) (mUpdatedParams.containsKey(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName()) ? mUpdatedParams.get(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName()) : mParams.get(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName()));
				short fanSpeedAbove = (Short) (mUpdatedParams.containsKey(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName()) ? mUpdatedParams.get(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName()) : mParams.get(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName()));

				CalimaRequestTemperatureHeatDistributorWrite req = new CalimaRequestTemperatureHeatDistributorWrite(temperatureLimit, fanSpeedBelow, fanSpeedAbove);
				requests.add(req);
			}

			if (updBoost) {
				// Boost mixes a Byte active flag with a Short fan speed and a Short remaining
				// time.
				byte active = (Byte) (mUpdatedParams.containsKey(Param.BOOST_ACTIVE.getName()) ? mUpdatedParams.get(Param.BOOST_ACTIVE.getName()) : mParams.get(Param.BOOST_ACTIVE.getName()));
				short fanSpeed = (Short) (mUpdatedParams.containsKey(Param.BOOST_FAN_SPEED.getName()) ? mUpdatedParams.get(Param.BOOST_FAN_SPEED.getName()) : mParams.get(Param.BOOST_FAN_SPEED.getName()));
				short timeRemaining = (Short) (mUpdatedParams.containsKey(Param.BOOST_TIME_REMAINING.getName()) ? mUpdatedParams.get(Param.BOOST_TIME_REMAINING.getName()) : mParams.get(Param.BOOST_TIME_REMAINING.getName()));

				CalimaRequestBoostWrite req = new CalimaRequestBoostWrite(active, fanSpeed, timeRemaining);
				requests.add(req);
			}

			if (updLed) {
				// Stored as an Integer, matching what UpdateParamsIntegerOnNext puts in the cache
				// after a read.
				int led = (Integer) (mUpdatedParams.containsKey(Param.LED.getName()) ? mUpdatedParams.get(Param.LED.getName()) : mParams.get(Param.LED.getName()));

				CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.LED.getServiceUuid(), Param.LED.getCharacteristicUuid(), led, BluetoothGattCharacteristic.FORMAT_UINT8);
				requests.add(req);
			}

			if (updAutomaticCycles) {
				// Same shape as the LED write, sent to its own characteristic.
				int automaticCycles = (Integer) (mUpdatedParams.containsKey(Param.AUTOMATIC_CYCLES.getName()) ? mUpdatedParams.get(Param.AUTOMATIC_CYCLES.getName()) : mParams.get(Param.AUTOMATIC_CYCLES.getName()));

				CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.AUTOMATIC_CYCLES.getServiceUuid(), Param.AUTOMATIC_CYCLES.getCharacteristicUuid(), automaticCycles, BluetoothGattCharacteristic.FORMAT_UINT8);
				requests.add(req);
			}

			if (updClock) {
				// All four clock fields are Bytes. Staging only the hour resends the cached
				// weekday, minute and second as they stood at the last clock read.
				byte weekday = (Byte) (mUpdatedParams.containsKey(Param.CLOCK_WEEKDAY.getName()) ? mUpdatedParams.get(Param.CLOCK_WEEKDAY.getName()) : mParams.get(Param.CLOCK_WEEKDAY.getName()));
				byte hour = (Byte) (mUpdatedParams.containsKey(Param.CLOCK_HOUR.getName()) ? mUpdatedParams.get(Param.CLOCK_HOUR.getName()) : mParams.get(Param.CLOCK_HOUR.getName()));
				byte minute = (Byte) (mUpdatedParams.containsKey(Param.CLOCK_MINUTE.getName()) ? mUpdatedParams.get(Param.CLOCK_MINUTE.getName()) : mParams.get(Param.CLOCK_MINUTE.getName()));
				byte second = (Byte) (mUpdatedParams.containsKey(Param.CLOCK_SECOND.getName()) ? mUpdatedParams.get(Param.CLOCK_SECOND.getName()) : mParams.get(Param.CLOCK_SECOND.getName()));

				CalimaRequestClockWrite req = new CalimaRequestClockWrite(weekday, hour, minute, second);
				requests.add(req);
			}

			if (updNightMode) {
				// Night mode sends the active flag and the start and end times as five Bytes in
				// one write.
				byte active = (Byte) (mUpdatedParams.containsKey(Param.NIGHT_MODE_ACTIVE.getName()) ? mUpdatedParams.get(Param.NIGHT_MODE_ACTIVE.getName()) : mParams.get(Param.NIGHT_MODE_ACTIVE.getName()));
				byte startHour = (Byte) (mUpdatedParams.containsKey(Param.NIGHT_MODE_START_HOUR.getName()) ? mUpdatedParams.get(Param.NIGHT_MODE_START_HOUR.getName()) : mParams.get(Param.NIGHT_MODE_START_HOUR.getName()));
				byte startMinute = (Byte) (mUpdatedParams.containsKey(Param.NIGHT_MODE_START_MINUTE.getName()) ? mUpdatedParams.get(Param.NIGHT_MODE_START_MINUTE.getName()) : mParams.get(Param.NIGHT_MODE_START_MINUTE.getName()));
				byte endHour = (Byte) (mUpdatedParams.containsKey(Param.NIGHT_MODE_END_HOUR.getName()) ? mUpdatedParams.get(Param.NIGHT_MODE_END_HOUR.getName()) : mParams.get(Param.NIGHT_MODE_END_HOUR.getName()));
				byte endMinute = (Byte) (mUpdatedParams.containsKey(Param.NIGHT_MODE_END_MINUTE.getName()) ? mUpdatedParams.get(Param.NIGHT_MODE_END_MINUTE.getName()) : mParams.get(Param.NIGHT_MODE_END_MINUTE.getName()));

				CalimaRequestNightModeWrite req = new CalimaRequestNightModeWrite(active, startHour, startMinute, endHour, endMinute);
				requests.add(req);
			}

			if (updBasicVentilation) {
				// Weekday and weekend settings are both Bytes sharing one characteristic.
				byte weekdays = (Byte) (mUpdatedParams.containsKey(Param.BASIC_VENTILATION_WEEKDAYS.getName()) ? mUpdatedParams.get(Param.BASIC_VENTILATION_WEEKDAYS.getName()) : mParams.get(Param.BASIC_VENTILATION_WEEKDAYS.getName()));
				byte weekends = (Byte) (mUpdatedParams.containsKey(Param.BASIC_VENTILATION_WEEKENDS.getName()) ? mUpdatedParams.get(Param.BASIC_VENTILATION_WEEKENDS.getName()) : mParams.get(Param.BASIC_VENTILATION_WEEKENDS.getName()));

				CalimaRequestBasicVentilationWrite req = new CalimaRequestBasicVentilationWrite(weekdays, weekends);
				requests.add(req);
			}

			if (updReset) {
				// updReset is set only when reset itself was staged, so this value always comes
				// from mUpdatedParams and must be a Byte; it is widened to int for the integer
				// write.
				byte reset = (Byte) (mUpdatedParams.containsKey(Param.RESET.getName()) ? mUpdatedParams.get(Param.RESET.getName()) : mParams.get(Param.RESET.getName()));

				CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.RESET.getServiceUuid(), Param.RESET.getCharacteristicUuid(), reset, BluetoothGattCharacteristic.FORMAT_UINT8);
				requests.add(req);
			}

			// The merge happens before the writes are even subscribed, so getParam already returns
			// the new values. Clearing the staging map means a second call with no new setParam
			// returns the no-op observable.
			mParams.putAll(mUpdatedParams);
			mUpdatedParams.clear();

			// The service's response objects are discarded; the caller learns only that the batch
			// finished or failed.
			observable = mService.request(requests).map(new Func1<Object, Void>() {
				@Override
				public Void call(Object o) {
					return null;
				}
			});
		} else {
			// Emits one null and completes at once, so callers can subscribe the same way whether
			// or not anything was staged.
			observable = Observable.just(null);
		}

		return observable;
	}

	@Override
	public void discardParams() {
		// Drops every staged change; mParams and the device are left untouched.
		mUpdatedParams.clear();
	}

	@Override
	public Observable<Void> writeConfig(String param, String value) {
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<String> readConfig(String param) {
		return Observable.error(new Exception("Not implemented."));
	}

	/**
	 * First link of the connect chain, run when the service reports that the link is up.
	 */
	private Action1<Void> mConnectOnNext = new Action1<Void>() {
		@Override
		public void call(Void aVoid) {
			// This is the first request after the link is up. The PIN goes to its own
			// characteristic as FORMAT_UINT32, while the other integer writes in this class pass
			// FORMAT_UINT8.
			CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.PIN_CODE.getServiceUuid(), Param.PIN_CODE.getCharacteristicUuid(), mPinCode, BluetoothGattCharacteristic.FORMAT_UINT32);
			// Success moves on to the clock write; failure tears the link down through
			// mConnectOnError.
			mService.request(req).subscribe(mPinWriteOnNext, mConnectOnError);
		}
	};

	/**
	 * After the PIN write succeeds, sets the device clock from the phone's local time.
	 */
	private Action1<CalimaResponseWrite> mPinWriteOnNext = new Action1<CalimaResponseWrite>() {
		@Override
		public void call(CalimaResponseWrite resp) {
			Calendar c = Calendar.getInstance();
			int day = c.get(Calendar.DAY_OF_WEEK);
			// Calendar numbers Sunday as 1 through Saturday as 7; this shifts to Monday as 1
			// through Sunday as 7. Example: Monday is 2 and becomes 1, Saturday is 7 and becomes
			// 6, and Sunday is 1, gives 0 and is mapped to 7.
			day = (day - 1 == 0) ? 7 : day - 1;
			// Hours from 0 to 23 and minutes and seconds from 0 to 59 all fit in a byte without
			// wrapping.
			CalimaRequestClockWrite req = new CalimaRequestClockWrite((byte) day, (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
			mService.request(req).subscribe(mClockWriteOnNext, mConnectOnError);
		}
	};

	/**
	 * Last link of the chain: only here does connect() report success, with one null followed by
	 * completion.
	 */
	private Action1<CalimaResponseWrite> mClockWriteOnNext = new Action1<CalimaResponseWrite>() {
		@Override
		public void call(CalimaResponseWrite response) {
			mConnectSubscriber.onNext(null);
			mConnectSubscriber.onCompleted();
		}
	};

	/**
	 * Handles a failure at any connect step. It clears the flag, disconnects, and reports the
	 * original error to the connect subscriber whether the disconnect succeeds or fails, so the
	 * disconnect's own error is never passed on.
	 */
	private Action1<Throwable> mConnectOnError = new Action1<Throwable>() {
		@Override
		public void call(final Throwable throwable) {
			mIsConnected = false;
			// Without a service there is nothing to disconnect, so the error is reported straight
			// away.
			if (mService != null) {
				mService.disconnect().subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						mConnectSubscriber.onError(throwable);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable disconnectThrowable) {
						mConnectSubscriber.onError(throwable);
					}
				});
			} else {
				mConnectSubscriber.onError(throwable);
			}
		}
	};

	/**
	 * Each update method below builds one read request and subscribes a callback that stores the
	 * result under the matching names and counts once toward the update target; errors go to
	 * mUpdateParamsOnError.
	 */
	private void updateDeviceName() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.DEVICE_NAME.getServiceUuid(), Param.DEVICE_NAME.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.DEVICE_NAME.getName()), mUpdateParamsOnError);
	}

	/**
	 * Appearance is read with the string request, like the other device-information fields.
	 */
	private void updateAppearance() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.APPEARANCE.getServiceUuid(), Param.APPEARANCE.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.APPEARANCE.getName()), mUpdateParamsOnError);
	}

	private void updateManufacturerName() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.MANUFACTURER_NAME.getServiceUuid(), Param.MANUFACTURER_NAME.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.MANUFACTURER_NAME.getName()), mUpdateParamsOnError);
	}

	private void updateModelNumber() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.MODEL_NUMBER.getServiceUuid(), Param.MODEL_NUMBER.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.MODEL_NUMBER.getName()), mUpdateParamsOnError);
	}

	private void updateSerialNumber() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.SERIAL_NUMBER.getServiceUuid(), Param.SERIAL_NUMBER.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.SERIAL_NUMBER.getName()), mUpdateParamsOnError);
	}

	private void updateHardwareRevision() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.HARDWARE_REVISION.getServiceUuid(), Param.HARDWARE_REVISION.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.HARDWARE_REVISION.getName()), mUpdateParamsOnError);
	}

	private void updateFirmwareRevision() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.FIRMWARE_REVISION.getServiceUuid(), Param.FIRMWARE_REVISION.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.FIRMWARE_REVISION.getName()), mUpdateParamsOnError);
	}

	private void updateSoftwareRevision() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.SOFTWARE_REVISION.getServiceUuid(), Param.SOFTWARE_REVISION.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.SOFTWARE_REVISION.getName()), mUpdateParamsOnError);
	}

	/**
	 * Status is read as an integer and stored through UpdateParamsIntegerOnNext.
	 */
	private void updateStatus() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.STATUS.getServiceUuid(), Param.STATUS.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.STATUS.getName()), mUpdateParamsOnError);
	}

	/**
	 * A single read covers all six sensor names.
	 */
	private void updateSensorData() {
		CalimaRequestSensorDataRead req = new CalimaRequestSensorDataRead();
		mService.request(req).subscribe(new UpdateParamsSensorDataOnNext(), mUpdateParamsOnError);
	}

	private void updateFanDescription() {
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
	}

	/**
	 * Integer read, handled the same way as mode, LED and automatic cycles.
	 */
	private void updateFactorySettingsChanged() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(), Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
	}

	private void updateMode() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.MODE.getName()), mUpdateParamsOnError);
	}

	/**
	 * One read fills the high, medium and low speed entries.
	 */
	private void updateLevelOfFanSpeed() {
		CalimaRequestLevelOfFanSpeedRead req = new CalimaRequestLevelOfFanSpeedRead();
		mService.request(req).subscribe(new UpdateParamsLevelOfFanSpeedOnNext(), mUpdateParamsOnError);
	}

	/**
	 * One read fills both active flags and both sensitivity levels.
	 */
	private void updateSensitivity() {
		CalimaRequestSensitivityRead req = new CalimaRequestSensitivityRead();
		mService.request(req).subscribe(new UpdateParamsSensitivityOnNext(), mUpdateParamsOnError);
	}

	private void updateTimeFunctions() {
		CalimaRequestTimeFunctionsRead req = new CalimaRequestTimeFunctionsRead();
		mService.request(req).subscribe(new UpdateParamsTimeFunctionsOnNext(), mUpdateParamsOnError);
	}

	private void updateTemperatureHeatDistributor() {
		CalimaRequestTemperatureHeatDistributorRead req = new CalimaRequestTemperatureHeatDistributorRead();
		mService.request(req).subscribe(new UpdateParamsTemperatureHeatDistributorOnNext(), mUpdateParamsOnError);
	}

	private void updateBoost() {
		CalimaRequestBoostRead req = new CalimaRequestBoostRead();
		mService.request(req).subscribe(new UpdateParamsBoostOnNext(), mUpdateParamsOnError);
	}

	private void updateLed() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.LED.getServiceUuid(), Param.LED.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.LED.getName()), mUpdateParamsOnError);
	}

	private void updateAutomaticCycles() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.AUTOMATIC_CYCLES.getServiceUuid(), Param.AUTOMATIC_CYCLES.getCharacteristicUuid());
		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.AUTOMATIC_CYCLES.getName()), mUpdateParamsOnError);
	}

	/**
	 * The result replaces the cached clock fields with whatever the device now reports.
	 */
	private void updateClock() {
		CalimaRequestClockRead req = new CalimaRequestClockRead();
		mService.request(req).subscribe(new UpdateParamsClockOnNext(), mUpdateParamsOnError);
	}

	private void updateNightMode() {
		CalimaRequestNightModeRead req = new CalimaRequestNightModeRead();
		mService.request(req).subscribe(new UpdateParamsNightModeOnNext(), mUpdateParamsOnError);
	}

	private void updateBasicVentilation() {
		CalimaRequestBasicVentilationRead req = new CalimaRequestBasicVentilationRead();
		mService.request(req).subscribe(new UpdateParamsBasicVentilationOnNext(), mUpdateParamsOnError);
	}

	/**
	 * Callback for single-value string reads. It stores the value under the name given at
	 * construction, then counts once; a new instance per request binds each result to its own key.
	 */
	class UpdateParamsStringOnNext implements Action1<String> {

		private String name;

		public UpdateParamsStringOnNext(String name) {
			this.name = name;
		}

		@Override
		public void call(String value) {
			mParams.put(name, value);
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Integer counterpart of UpdateParamsStringOnNext, used for status, factory_settings_changed,
	 * mode, LED and automatic cycles.
	 */
	class UpdateParamsIntegerOnNext implements Action1<Integer> {

		private String name;

		public UpdateParamsIntegerOnNext(String name) {
			this.name = name;
		}

		@Override
		public void call(Integer value) {
			mParams.put(name, value);
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Spreads one sensor-data response across six names but counts as a single update, matching
	 * the one read that produced it.
	 */
	class UpdateParamsSensorDataOnNext implements Action1<CalimaResponseSensorData> {
		@Override
		public void call(CalimaResponseSensorData resp) {
			mParams.put(Param.SENSOR_DATA_HUMIDITY_LEVEL.getName(), resp.getHumidityLevel());
			mParams.put(Param.SENSOR_DATA_TEMPERATURE.getName(), resp.getTemperature());
			mParams.put(Param.SENSOR_DATA_LIGHT_LEVEL.getName(), resp.getLightLevel());
			mParams.put(Param.SENSOR_DATA_FAN_SPEED.getName(), resp.getFanSpeed());
			mParams.put(Param.SENSOR_DATA_CURRENT_TRIGGER.getName(), resp.getCurrentTrigger());
			mParams.put(Param.SENSOR_DATA_TBD.getName(), resp.getTbd());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Fills three names from one response and counts once.
	 */
	class UpdateParamsLevelOfFanSpeedOnNext implements Action1<CalimaResponseLevelOfFanSpeed> {
		@Override
		public void call(CalimaResponseLevelOfFanSpeed resp) {
			mParams.put(Param.FAN_SPEED_HIGH.getName(), resp.getFanSpeedHigh());
			mParams.put(Param.FAN_SPEED_MEDIUM.getName(), resp.getFanSpeedMedium());
			mParams.put(Param.FAN_SPEED_LOW.getName(), resp.getFanSpeedLow());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Fills four names and counts once; the stored values keep the types of the response getters,
	 * which programParams later casts to Byte.
	 */
	class UpdateParamsSensitivityOnNext implements Action1<CalimaResponseSensitivity> {
		@Override
		public void call(CalimaResponseSensitivity resp) {
			mParams.put(Param.SENSITIVITY_HUMIDITY_ACTIVE.getName(), resp.getHumidityActive());
			mParams.put(Param.SENSITIVITY_HUMIDITY_SENSITIVITY.getName(), resp.getHumiditySensitivity());
			mParams.put(Param.SENSITIVITY_PRESENCE_ACTIVE.getName(), resp.getPresenceActive());
			mParams.put(Param.SENSITIVITY_PRESENCE_SENSITIVITY.getName(), resp.getPresenceSensitivity());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Two names from the time-functions response, one count.
	 */
	class UpdateParamsTimeFunctionsOnNext implements Action1<CalimaResponseTimeFunctions> {
		@Override
		public void call(CalimaResponseTimeFunctions resp) {
			mParams.put(Param.TIME_FUNCTIONS_DELAYED_START.getName(), resp.getDelayedStart());
			mParams.put(Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), resp.getRunningTime());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Three names from the heat-distributor response, one count.
	 */
	class UpdateParamsTemperatureHeatDistributorOnNext implements Action1<CalimaResponseTemperatureHeatDistributor> {
		@Override
		public void call(CalimaResponseTemperatureHeatDistributor resp) {
			mParams.put(Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), resp.getTemperatureLimit());
			mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), resp.getFanSpeedBelow());
			mParams.put(Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), resp.getFanSpeedAbove());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Three boost names, one count.
	 */
	class UpdateParamsBoostOnNext implements Action1<CalimaResponseBoost> {
		@Override
		public void call(CalimaResponseBoost resp) {
			mParams.put(Param.BOOST_ACTIVE.getName(), resp.getActive());
			mParams.put(Param.BOOST_FAN_SPEED.getName(), resp.getFanSpeed());
			mParams.put(Param.BOOST_TIME_REMAINING.getName(), resp.getTimeRemaining());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Four clock names, one count.
	 */
	class UpdateParamsClockOnNext implements Action1<CalimaResponseClock> {
		@Override
		public void call(CalimaResponseClock resp) {
			mParams.put(Param.CLOCK_WEEKDAY.getName(), resp.getWeekDay());
			mParams.put(Param.CLOCK_HOUR.getName(), resp.getHour());
			mParams.put(Param.CLOCK_MINUTE.getName(), resp.getMinute());
			mParams.put(Param.CLOCK_SECOND.getName(), resp.getSecond());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Five night-mode names, one count.
	 */
	class UpdateParamsNightModeOnNext implements Action1<CalimaResponseNightMode> {
		@Override
		public void call(CalimaResponseNightMode resp) {
			mParams.put(Param.NIGHT_MODE_ACTIVE.getName(), resp.getActive());
			mParams.put(Param.NIGHT_MODE_START_HOUR.getName(), resp.getStartHour());
			mParams.put(Param.NIGHT_MODE_START_MINUTE.getName(), resp.getStartMinute());
			mParams.put(Param.NIGHT_MODE_END_HOUR.getName(), resp.getEndHour());
			mParams.put(Param.NIGHT_MODE_END_MINUTE.getName(), resp.getEndMinute());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Weekday and weekend values, one count.
	 */
	class UpdateParamsBasicVentilationOnNext implements Action1<CalimaResponseBasicVentilation> {
		@Override
		public void call(CalimaResponseBasicVentilation resp) {
			mParams.put(Param.BASIC_VENTILATION_WEEKDAYS.getName(), resp.getWeekDays());
			mParams.put(Param.BASIC_VENTILATION_WEEKENDS.getName(), resp.getWeekEnds());
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Counts one finished read and, once the target set by updateParam or updateParams is reached,
	 * emits one null and completes the update subscriber. Example: updateParams sets the target to
	 * 23, so the 23rd callback triggers completion; updateParam sets it to 1, so its single
	 * callback does.
	 */
	private void addNumberOfParamsUpdated() {
		mNumberOfParamsUpdated++;
		if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
			mUpdateParamsSubscriber.onNext(null);
			mUpdateParamsSubscriber.onCompleted();
		}
	}
}

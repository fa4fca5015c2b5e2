/*
 * Finds a Calima fan by BLE scan and PIN, then reads and writes its settings over GATT.
 * matchDevice starts a scan, and each scanned device is either checked at once or queued while
 * another check runs. A check connects, writes the PIN, reads the PIN confirmation and, on 1,
 * stops the scanner, reads the fan description and emits one DeviceInfo; a failed check
 * disconnects and takes the next queued device. After a match, updateParam and updateParams read
 * values into mParams, setParam stages edits in mUpdatedParams, and programParams writes staged
 * fan description and mode. All of these use the mService left by the last checkDevice, so
 * matching must run first.
 */
package com.component.svara.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.component.svara.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestIntegerWrite;
import com.component.svara.acdeviceconnection.request.CalimaRequestStringRead;
import com.component.svara.acdeviceconnection.request.CalimaRequestStringWrite;
import com.component.svara.acdeviceconnection.request.CalimaResponseWrite;
import com.component.svara.acdeviceconnection.service.BaseService;
import com.component.svara.acdeviceconnection.service.CalimaService;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CalimaDeviceMatcher extends BaseDeviceMatcher {
	private static final String TAG = CalimaDeviceMatcher.class.getSimpleName();
	private static final long SCAN_PERIOD = 25000;

	private Context mContext;

	private BleScanner mBleScanner;
	/**
	 * Connection to the device under check, replaced by each checkDevice; after a match it still
	 * points at the matched device, which finishMatching and every param read or write use.
	 */
	private BaseService mService;

	/**
	 * Devices reported while a check is running, drained front first by continueCheck; onScan
	 * skips a device already queued, as judged by BluetoothDevice.equals.
	 */
	private List<BluetoothDevice> mUncheckedDevices = new ArrayList<>();

	private DeviceInfo mDeviceInfo;

	private int mPin;

	/**
	 * Set only when the device info has been emitted, so a later onScanComplete does not also
	 * report an error.
	 */
	private boolean mSuccess;
	/**
	 * True from checkDevice until continueCheck, covering the connect, PIN write, PIN read and any
	 * disconnect in between.
	 */
	private boolean mIsCheckingDevice;
	private boolean mScanComplete;

	/**
	 * The match is emitted once received reaches to-receive, which getDeviceInfoAndEmit sets to 1
	 * for the single fan description read.
	 */
	private int mNumberOfDeviceInfoReceived;
	private int mNumberOfDeviceInfoToReceive;

	private Subscriber<? super DeviceInfo> mBleScanSubscriber;

	/**
	 * Values last read from the device, keyed by Param name; edits are staged separately in
	 * mUpdatedParams until programParams writes them.
	 */
	private Map<String, Object> mParams = new ConcurrentHashMap<>();
	private Map<String, Object> mUpdatedParams = new ConcurrentHashMap<>();

	private Subscriber<? super Void> mUpdateParamsSubscriber;
	/**
	 * updateParam sets the target to 1 and updateParams to 4; addNumberOfParamsUpdated completes
	 * the subscriber once the count reaches it.
	 */
	private int mNumberOfParamsToUpdate;
	private int mNumberOfParamsUpdated;

	private Subscriber<? super Void> mProgramParamsSubscriber;
	private int mNumberOfParamsToProgram;
	private int mNumberOfParamsProgrammed;

	/**
	 * Shared by every read of one update call, so the first failed read ends that update with its
	 * error.
	 */
	private Action1<Throwable> mUpdateParamsOnError = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			mUpdateParamsSubscriber.onError(throwable);
		}
	};

	/**
	 * Each successful write counts toward mNumberOfParamsToProgram; the subscriber completes when
	 * all counted writes have succeeded.
	 */
	private Action1<CalimaResponseWrite> mProgramParamsOnNext = new Action1<CalimaResponseWrite>() {
		@Override
		public void call(CalimaResponseWrite response) {
			addNumberOfParamsProgrammed();
		}
	};

	private Action1<Throwable> mProgramParamsOnError = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			mProgramParamsSubscriber.onError(throwable);
		}
	};

	private BleScanner.BleScanCallback mBleScanCallback = new BleScanner.BleScanCallback() {
		@Override
		public void onScan(BluetoothDevice device) {
			// During a check, new devices wait in the queue, so only one connection is open at a
			// time.
			if (mIsCheckingDevice)
			{
				if (!mUncheckedDevices.contains(device))
				{
					mUncheckedDevices.add(device);
				}
			}
			else
			{
				checkDevice(device);
			}
		}

		@Override
		public void onScanComplete() {
			// A matched device stops the scanner, but if completion is still reported, mSuccess
			// keeps it from turning a finished match into an error. While a device is being checked,
			// continueCheck decides once the queue is done.
			mScanComplete = true;
			if (!mSuccess && !mIsCheckingDevice) {
				mIsMatching = false;
				mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			// Unlike completion, a scan failure ends the match even while a device is being
			// checked.
			mIsMatching = false;
			mBleScanSubscriber.onError(new Exception("Scan failed."));
		}
	};

	public CalimaDeviceMatcher(Context context, List<String> nameFilters) {
		mContext = context;
		mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, mBleScanCallback, nameFilters);
	}

	/**
	 * name is the key used in mParams, mUpdatedParams and updateParam; the two UUIDs select the
	 * GATT service and characteristic. PIN_CODE is written only during matching, and updateParams
	 * reads the other four.
	 */
	public enum Param {
		PIN_CODE("pin_code", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "4cad343a-209a-40b7-b911-4d9b3df569b2"),
		PIN_CONFIRMATION("pin_confirmation", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "d1ae6b70-ee12-4f6d-b166-d2063dcaffe1"),
		FAN_DESCRIPTION("fan_description", "e6834e4b-7b3a-48e6-91e4-f1d005f564d3", "b85fa07a-9382-4838-871c-81d045dcc2ff"),
		FACTORY_SETTINGS_CHANGED("factory_settings_changed", "c119e858-0531-4681-9674-5a11f0e53bb4", "63b04af9-24c0-4e5d-a69c-94eb9c5707b4"),
		MODE("mode", "c119e858-0531-4681-9674-5a11f0e53bb4", "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b");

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

	@Override
	public Observable<DeviceInfo> matchDevice(final String deviceId) {
		return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
			@Override
			public void call(Subscriber<? super DeviceInfo> subscriber) {
				// deviceId is the PIN as decimal text, e.g. "1234" becomes 1234 and is later
				// written as UINT32; non-numeric text throws NumberFormatException before any scan
				// starts.
				mPin = Integer.valueOf(deviceId);

				// Reset per subscription so flags and queued devices from a previous match do not
				// carry over.
				mIsMatching = true;
				mSuccess = false;
				mIsCheckingDevice = false;
				mScanComplete = false;

				mUncheckedDevices.clear();

				mBleScanSubscriber = subscriber;

				mBleScanner.scan();
			}
		});
	}

	@Override
	public Observable<Void> finishMatching() {
		// Disconnects the device left connected by the last check; with no check ever run there is
		// nothing to disconnect, so an error is returned.
		if (mService != null)
		{
			return mService.disconnect();
		}
		else
		{
			return Observable.error(new Exception("mService was null."));
		}
	}

	/**
	 * Both id and address are the device's Bluetooth address. A failed connect goes straight to
	 * continueCheck, with no disconnect.
	 */
	private void checkDevice(BluetoothDevice device) {
		mIsCheckingDevice = true;

		mDeviceInfo = new DeviceInfo();
		mDeviceInfo.setId(device.getAddress());
		mDeviceInfo.setAddress(device.getAddress());
		mDeviceInfo.setName(device.getName());
		mDeviceInfo.setDeviceType(CalimaDevice.TYPE);

		mService = new CalimaService(mContext, device.getAddress());

		mService.connect().subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// Init: do pin write
				writePinCode();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				continueCheck();
			}
		});
	}

	private void writePinCode() {	
		CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.PIN_CODE.getServiceUuid(), Param.PIN_CODE.getCharacteristicUuid(), mPin, BluetoothGattCharacteristic.FORMAT_UINT32);

		mService.request(req).subscribe(new Action1<CalimaResponseWrite>() {
			@Override
			public void call(CalimaResponseWrite response) {
				readPinConfirmation();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				disconnectAndContinueCheck();
			}
		});
	}

	private void readPinConfirmation() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.PIN_CONFIRMATION.getServiceUuid(), Param.PIN_CONFIRMATION.getCharacteristicUuid());

		mService.request(req).subscribe(new Action1<Integer>() {
			@Override
			public void call(Integer response) {
				// Only a confirmation value of 1 accepts the PIN; any other value, or a failed
				// read, disconnects and moves to the next device.
				if (response == 1) {			
					// Stopping the scanner first keeps further onScan results from queuing
					// devices; the connection stays open for the param calls that follow.
					mBleScanner.stop();
					getDeviceInfoAndEmit();
				}
				else {
					disconnectAndContinueCheck();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				disconnectAndContinueCheck();
			}
		});
	}

	/**
	 * Runs after the PIN was accepted, so a failure here ends the match with that error rather
	 * than trying another device.
	 */
	private void getDeviceInfoAndEmit() {
		mNumberOfDeviceInfoReceived = 0;
		mNumberOfDeviceInfoToReceive = 1;

		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid());

		mService.request(req).subscribe(new Action1<String>() {
			@Override
			public void call(String response) {
				mDeviceInfo.setDisplayName(response);
				addNumberOfDeviceInfoReceived();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				disconnectAndEmitError(throwable);
			}
		});
	}

	private void continueCheck() {
		mIsCheckingDevice = false;

		// With an empty queue the matcher goes idle, and the next onScan result or scan completion
		// decides the outcome; if the scan has already completed, the match fails now.
		if (!mUncheckedDevices.isEmpty()) {
			checkDevice(mUncheckedDevices.remove(0));
		} else if (mScanComplete) {
			mIsMatching = false;
			mBleScanSubscriber.onError(new Exception("Scan complete with no devices found."));
		}
	}

	/**
	 * If the disconnect itself fails, the whole match ends with that error instead of trying the
	 * next device.
	 */
	private void disconnectAndContinueCheck() {
		mService.disconnect().subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				continueCheck();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				mIsMatching = false;
				mBleScanSubscriber.onError(throwable);
			}
		});
	}

	/**
	 * The success path reports the caller's error; on the failure path the inner parameter shadows
	 * it, so the disconnect's own error is reported.
	 */
	private void disconnectAndEmitError(final Throwable throwable) {
		mService.disconnect().subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				mIsMatching = false;
				mBleScanSubscriber.onError(throwable);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				mIsMatching = false;
				mBleScanSubscriber.onError(throwable);
			}
		});
	}

	private void addNumberOfDeviceInfoReceived() {
		mNumberOfDeviceInfoReceived++;

		if (mNumberOfDeviceInfoReceived >= mNumberOfDeviceInfoToReceive) {
			mSuccess = true;
			mIsMatching = false;

			mBleScanSubscriber.onNext(mDeviceInfo);	
			mBleScanSubscriber.onCompleted();
		}
	}

	@Override
	public Object getParam(String name) {
		// A missing or null value yields "" rather than null.
		return mParams.containsKey(name) && mParams.get(name) != null ? mParams.get(name) : "";
	}

	@Override
	public <T> T getParam(String name, Class<T> type) {
		// A missing value yields null; a stored value of another type makes type.cast throw
		// ClassCastException.
		return mParams.containsKey(name) && mParams.get(name) != null ? type.cast(mParams.get(name)) : null;
	}

	@Override
	public void setParam(String name, Object value) {
		// Only names already read into mParams can be staged, so setParam("mode", 2) before any
		// read is ignored.
		if (mParams.containsKey(name))
		{
			mUpdatedParams.put(name, value);
		}
	}

	@Override
	public Observable<Void> updateParam(final String param) {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				mUpdateParamsSubscriber = subscriber;

				mNumberOfParamsUpdated = 0;
				mNumberOfParamsToUpdate = 1;

				if (param.equals(Param.PIN_CONFIRMATION.getName()))
				{
					updatePinConfirmation();
				}
				else if (param.equals(Param.FAN_DESCRIPTION.getName()))
				{
					updateFanDescription();
				}
				else if (param.equals(Param.FACTORY_SETTINGS_CHANGED.getName()))
				{
					updateFactorySettingsChanged();
				}
				else if (param.equals(Param.MODE.getName()))
				{
					updateMode();
				}
			}
		});
	}

	@Override
	public Observable<Void> updateParams() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				mUpdateParamsSubscriber = subscriber;

				mNumberOfParamsUpdated = 0;
				// All four reads start without waiting for each other, and the fourth success, in
				// whatever order they arrive, completes the subscriber.
				mNumberOfParamsToUpdate = 4;

				updatePinConfirmation();
				updateFanDescription();
				updateFactorySettingsChanged();
				updateMode();
			}
		});
	}

	@Override
	public Observable<Void> programParams() {
		// With nothing staged, the observable just completes, on the io scheduler.
		if (!mUpdatedParams.isEmpty())
		{
			return Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					mProgramParamsSubscriber = subscriber;

					boolean fanDescription = false;
					boolean mode = false;
					mNumberOfParamsToProgram = 0;
					mNumberOfParamsProgrammed = 0;

					// Counts writes before starting any, since a write could finish and check the
					// counter while later ones are still being set up. Staging both mode and
					// fan_description gives 2; the booleans keep each characteristic counted once.
					for (Map.Entry<String, Object> entry : mUpdatedParams.entrySet()) {
						for (Param param : Param.values()) {
							if (param.getName().equals(entry.getKey()))
							{
								switch (param.getCharacteristicUuid()) {
									case PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION:
										if (!fanDescription) {
											mNumberOfParamsToProgram++;
											fanDescription = true;
										}
										break;
									case PaxUuid.CHARACTERISTIC_MODE:
										if (!mode) {
											mNumberOfParamsToProgram++;
											mode = true;
										}
										break;
									// If only unwritable params are staged, nothing is written and
									// the subscriber completes at once.
									default:
										// Ignored parameters
								}
							}
						}
					}

					// Both writes are started together; each one's success goes through
					// mProgramParamsOnNext.
					if (fanDescription)
					{
						programFanDescription();
					}

					if (mode)
					{
						programMode();
					}

					if (!fanDescription && !mode)
					{
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
				}
			});
		}
		else
		{
			return Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.io());
		}
	}

	@Override
	public void discardParams() {
		mUpdatedParams.clear();
	}

	private void updatePinConfirmation() {	
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.PIN_CONFIRMATION.getServiceUuid(), Param.PIN_CONFIRMATION.getCharacteristicUuid());

		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.PIN_CONFIRMATION.getName()), mUpdateParamsOnError);
	}

	private void updateFanDescription() {		
		CalimaRequestStringRead req = new CalimaRequestStringRead(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid());

		mService.request(req).subscribe(new UpdateParamsStringOnNext(Param.FAN_DESCRIPTION.getName()), mUpdateParamsOnError);
	}

	private void updateFactorySettingsChanged() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.FACTORY_SETTINGS_CHANGED.getServiceUuid(), Param.FACTORY_SETTINGS_CHANGED.getCharacteristicUuid());

		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.FACTORY_SETTINGS_CHANGED.getName()), mUpdateParamsOnError);
	}

	private void updateMode() {
		CalimaRequestIntegerRead req = new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid());

		mService.request(req).subscribe(new UpdateParamsIntegerOnNext(Param.MODE.getName()), mUpdateParamsOnError);
	}

	private void addNumberOfParamsUpdated() {
		mNumberOfParamsUpdated++;

		if (mNumberOfParamsUpdated >= mNumberOfParamsToUpdate) {
			mUpdateParamsSubscriber.onNext(null);
			mUpdateParamsSubscriber.onCompleted();
		}
	}

	private void addNumberOfParamsProgrammed() {
		mNumberOfParamsProgrammed++;

		if (mNumberOfParamsProgrammed >= mNumberOfParamsToProgram) {
			// Staged edits are cleared only after every counted write succeeds; after a write
			// error they stay staged for a retry or discardParams.
			mUpdatedParams.clear();

			mProgramParamsSubscriber.onNext(null);
			mProgramParamsSubscriber.onCompleted();
		}
	}

	private void programFanDescription() {
		// The staged value wins; otherwise the last value read from the device is written again.
		String fanDescription = mUpdatedParams.containsKey(Param.FAN_DESCRIPTION.getName()) ? (String) mUpdatedParams.get(Param.FAN_DESCRIPTION.getName()) : (String) mParams.get(Param.FAN_DESCRIPTION.getName());

		CalimaRequestStringWrite req = new CalimaRequestStringWrite(Param.FAN_DESCRIPTION.getServiceUuid(), Param.FAN_DESCRIPTION.getCharacteristicUuid(), fanDescription);

		mService.request(req).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
	}

	private void programMode() {
		// The cast unboxes the stored Integer, and the value is written as UINT8, so 2 goes out as
		// one byte.
		int mode = mUpdatedParams.containsKey(Param.MODE.getName()) ? (int) mUpdatedParams.get(Param.MODE.getName()) : (int) mParams.get(Param.MODE.getName());

		CalimaRequestIntegerWrite req = new CalimaRequestIntegerWrite(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid(), mode, BluetoothGattCharacteristic.FORMAT_UINT8);

		mService.request(req).subscribe(mProgramParamsOnNext, mProgramParamsOnError);
	}

	/**
	 * Stores a string read under its Param name, then counts it toward the current update.
	 */
	class UpdateParamsStringOnNext implements Action1<String> {
		private String name;

		public UpdateParamsStringOnNext(String name) {
			this.name = name;
		}
		
		@Override
		public void call(String response) {
			mParams.put(name, response);
			addNumberOfParamsUpdated();
		}
	}

	/**
	 * Same as the string version for integer reads, such as mode or PIN confirmation.
	 */
	class UpdateParamsIntegerOnNext implements Action1<Integer> {
		private String name;

		public UpdateParamsIntegerOnNext(String name) {
			this.name = name;
		}
		
		@Override
		public void call(Integer response) {
			mParams.put(name, response);
			addNumberOfParamsUpdated();
		}
	}
}

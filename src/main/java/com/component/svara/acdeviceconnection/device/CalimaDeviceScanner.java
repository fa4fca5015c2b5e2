/*
 * Keeps a live list of nearby Calima devices by running BLE scans back to back. Each scan adds
 * unseen addresses to both mScannedDevices and mSavedDevices, and the saved list is emitted
 * whenever it grows. When a scan period ends, the saved list is replaced by that round's devices,
 * emitted, and a new scan starts. The same list instance is emitted each time, so subscribers see
 * later changes to it.
 */
package com.component.svara.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CalimaDeviceScanner extends BaseDeviceScanner {
	private static final String TAG = CalimaDeviceScanner.class.getSimpleName();
	private static final long SCAN_PERIOD = 11000;

	private BleScanner mBleScanner;

	private Subscriber<? super List<DeviceInfo>> mBleScanSubscriber;

	/**
	 * Devices seen in the current round only; it becomes the saved list when the round ends.
	 */
	private List<DeviceInfo> mScannedDevices = new ArrayList<>();
	private List<DeviceInfo> mSavedDevices = new ArrayList<>();

	private BleScanner.BleScanCallback mBleScanCallback = new BleScanner.BleScanCallback() {
		@Override
		public void onScan(BluetoothDevice device) {
			boolean deviceExistsInScannedDevices = false;

			for (DeviceInfo di : mScannedDevices) {
				if (di.getAddress().equals(device.getAddress()))
				{
					deviceExistsInScannedDevices = true;
					break;
				}
			}

			boolean deviceExistsInSavedDevices = false;

			for (DeviceInfo di : mSavedDevices) {
				if (di.getAddress().equals(device.getAddress()))
				{
					deviceExistsInSavedDevices = true;
					break;
				}
			}

			if (!deviceExistsInScannedDevices)
			{
				DeviceInfo di = new DeviceInfo();
				di.setId(device.getAddress());
				di.setAddress(device.getAddress());
				di.setName(device.getName());
				di.setDeviceType(CalimaDevice.TYPE);

				mScannedDevices.add(di);
			}

			if (!deviceExistsInSavedDevices)
			{
				DeviceInfo di = new DeviceInfo();
				di.setId(device.getAddress());
				di.setAddress(device.getAddress());
				di.setName(device.getName());
				di.setDeviceType(CalimaDevice.TYPE);

				mSavedDevices.add(di);
				
				mBleScanSubscriber.onNext(mSavedDevices);
			}
		}

		@Override
		public void onScanComplete() {
			// Devices not seen this round drop out: saved [A, B] with only B seen becomes [B].
			// Scanning repeats until stopScan or a failure.
			mSavedDevices.clear();
			mSavedDevices.addAll(mScannedDevices);

			mScannedDevices.clear();

			mBleScanSubscriber.onNext(mSavedDevices);

			mBleScanner.scan();
		}

		@Override
		public void onScanFailed(int errorCode) {
			mIsScanning = false;
			mBleScanSubscriber.onError(new Exception("Scan failed."));
		}
	};

	public CalimaDeviceScanner(Context context, List<String> nameFilters) {
		mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, mBleScanCallback, nameFilters);
	}

	@Override
	public Observable<List<DeviceInfo>> startScan() {
		return Observable.create(new Observable.OnSubscribe<List<DeviceInfo>>() {
			@Override
			public void call(Subscriber<? super List<DeviceInfo>> subscriber) {
				mScannedDevices.clear();
				mSavedDevices.clear();

				mIsScanning = true;

				mBleScanSubscriber = subscriber;
				// Emits the empty list first so the subscriber starts from a known state.
				mBleScanSubscriber.onNext(mSavedDevices);
				mBleScanner.scan();
			}
		});
	}

	@Override
	public Observable<Void> stopScan() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				// Completes only its own observable; startScan's subscriber receives no completion
				// from this call.
				mBleScanner.stop();

				mIsScanning = false;

				subscriber.onCompleted();
			}
		});
	}
}

/*
 * Scans with the pre-Lollipop BluetoothAdapter.startLeScan API and filters results by exact device
 * name in code, because that call offers no name filter. scan restarts any running scan and posts
 * mScanRunnable on a Handler. After mScanPeriod milliseconds, that runnable stops the scan and
 * calls onScanComplete. stop cancels both the timeout and the scan without any completion
 * callback.
 */
package com.component.svara.acdeviceconnection.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScannerJellyBeanMr2 extends BleScanner {

    private static final String TAG = BleScannerJellyBeanMr2.class.getSimpleName();

    private Handler mScanHandler;

    protected BleScannerJellyBeanMr2(final Context context, final long scanPeriod,
                                     final BleScanCallback bleScanCallback,
                                     final List<String> nameFilters) {
        super(context, scanPeriod, bleScanCallback, nameFilters);
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // A device is reported once per matching entry, so a name listed twice reports it
            // twice. A device with a null name never matches.
            for (String name : mNameFilters) {
                if (!TextUtils.isEmpty(name) && name.equals(device.getName())) {
                    mBleScanCallback.onScan(device);
                }
            }
        }
    };

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            // If Bluetooth was switched off before the timeout fired, the scan is not stopped here
            // and onScanComplete is not called.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.stopLeScan(mLeScanCallback);
                mBleScanCallback.onScanComplete();
            }
        }
    };

    public void scan() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Dropping the earlier timeout keeps a previous scan's runnable from cutting this new
            // scan short.
            if (mScanHandler != null) {
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            final boolean startScanResult;
            // Stopping first ends any scan still running under the same callback before a new one
            // starts.
            bluetoothAdapter.stopLeScan(mLeScanCallback);
            startScanResult = bluetoothAdapter.startLeScan(mLeScanCallback);
            if (startScanResult) {
                // new Handler() binds to the calling thread's Looper, so scan must run on a thread
                // that has one, such as the main thread.
                mScanHandler = new Handler();
                mScanHandler.postDelayed(mScanRunnable, mScanPeriod);
            } else {
                bluetoothAdapter.stopLeScan(mLeScanCallback);
                // A failed start is reported with the fixed code 2, and no timeout is scheduled.
                mBleScanCallback.onScanFailed(2);
            }
        }
    }

    public void stop() {
        if (mScanHandler != null) {
            mScanHandler.removeCallbacks(mScanRunnable);
        }

        final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        // With Bluetooth off, only the pending timeout is cancelled, since there is no scan to
        // stop.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }
}

/*
 * Scans with the Lollipop BluetoothLeScanner API, letting the platform filter by device name
 * through ScanFilters in low-latency mode. scan starts the scan and posts mScanRunnable on a
 * Handler. After mScanPeriod milliseconds, that runnable stops the scan and fires onScanComplete.
 * stop cancels the timeout and the scan without that callback. getScanner caches the
 * BluetoothLeScanner only while the adapter is enabled and clears it otherwise, so every caller
 * gets null while Bluetooth is off.
 */
package com.component.svara.acdeviceconnection.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScannerLollipop extends BleScanner {

    private static final String TAG = BleScannerLollipop.class.getSimpleName();

    private BluetoothLeScanner mScanner;
    private Handler mScanHandler;

    protected BleScannerLollipop(final Context context, final long scanPeriod,
                                    final BleScanCallback bleScanCallback,
                                    final List<String> nameFilters) {
        super(context, scanPeriod, bleScanCallback, nameFilters);
    }

    /**
     * Matches are reported through onScan, and a failed scan through
     * mBleScanCallback.onScanFailed.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Unlike the older scanner, results are not name-checked here; that filtering is left
            // to the ScanFilters built in scan.
            mBleScanCallback.onScan(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Each result in a batch is forwarded on its own, so the callback sees one onScan per
            // result, duplicates included.
            for (ScanResult result : results) {
                mBleScanCallback.onScan(result.getDevice());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            mBleScanCallback.onScanFailed(errorCode);
        }
    };

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            final BluetoothLeScanner scanner = getScanner();
            // If Bluetooth went off during the scan, getScanner returns null and onScanComplete is
            // skipped.
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
                mBleScanCallback.onScanComplete();
            }
        }
    };

    public void scan() {

        // Prepare scan filters
        List<ScanFilter> scanFilters = new ArrayList<>();
        // Empty and null names are skipped. For example, ["AC1", "", null] yields one filter for
        // "AC1". If no names remain, the list is empty and no name filtering is applied.
        for (String name : mNameFilters) {
            if (!TextUtils.isEmpty(name)) {
                ScanFilter scanFilterName = new ScanFilter.Builder().setDeviceName(name).build();
                scanFilters.add(scanFilterName);
            }
        }

        // Prepare scan settings
        final ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        // Scan
        final BluetoothLeScanner scanner = getScanner();
        // With Bluetooth off nothing starts, and no failure or completion callback is raised.
        if (scanner != null) {
            if (mScanHandler != null) {
                mScanHandler.removeCallbacks(mScanRunnable);
            }
            // startScan returns nothing, so a failed start only shows up later through
            // onScanFailed. The timeout is posted either way.
            scanner.startScan(scanFilters, scanSettings, mScanCallback);
            // As in the older scanner, the Handler binds to the calling thread's Looper, so scan
            // needs a thread that has one.
            mScanHandler = new Handler();
            mScanHandler.postDelayed(mScanRunnable, mScanPeriod);
        }
    }

    public void stop() {
        final BluetoothLeScanner scanner = getScanner();
        // The pending timeout is dropped even when Bluetooth is off and there is no scanner.
        if (mScanHandler != null) {
            mScanHandler.removeCallbacks(mScanRunnable);
            // Clearing the reference means a later scan creates a fresh Handler and has no stale
            // runnable to remove.
            mScanHandler = null;
        }
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
    }

    private BluetoothLeScanner getScanner() {
        final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // The scanner is fetched once while Bluetooth stays enabled. The else branch clears
            // it, so an instance from before a power cycle is not reused.
            if (mScanner == null) {
                mScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
        } else {
            mScanner = null;
        }
        return mScanner;
    }
}

/*
 * Base for Bluetooth LE scanning that reports found devices, completion and failure through a
 * BleScanCallback. The static factory picks an implementation by Android version. Both
 * implementations shown treat the scan period as a timeout and the name list as a filter. The
 * adapter is looked up once from the application context and cached for subclasses.
 */
package com.component.svara.acdeviceconnection.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public abstract class BleScanner {

    private static final String TAG = BleScanner.class.getSimpleName();

    protected Context mContext;
    protected long mScanPeriod;
    protected BleScanCallback mBleScanCallback;
    protected List<String> mNameFilters;

    private BluetoothAdapter mBluetoothAdapter;

    protected BleScanner(final Context context, final long scanPeriod,
                         final BleScanCallback bleScanCallback, final List<String> nameFilters) {
        mContext = context;
        mScanPeriod = scanPeriod;
        mBleScanCallback = bleScanCallback;
        mNameFilters = nameFilters;
    }

    public static BleScanner createBleScanner(final Context context, final long scanPeriod,
                                              final BleScanCallback bleScanCallback,
                                              final List<String> nameFilters) {
        BleScanner scanner;
        // LOLLIPOP is API 21, where BluetoothLeScanner becomes available; older devices fall back
        // to BluetoothAdapter.startLeScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanner = new BleScannerLollipop(context, scanPeriod, bleScanCallback, nameFilters);
        } else {
            scanner = new BleScannerJellyBeanMr2(context, scanPeriod, bleScanCallback, nameFilters);
        }
        return scanner;
    }

    /**
     * Fetched lazily and then reused. getAdapter can return null on hardware without Bluetooth,
     * and both subclasses check for that before every use.
     */
    protected BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager)
                    mContext.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter;
    }

    public interface BleScanCallback {
        void onScan(BluetoothDevice bluetoothDevice);
        void onScanComplete();
        /**
         * Gets either a ScanCallback error code from the Lollipop scanner or the fixed code 2 from
         * the older scanner when startLeScan fails.
         */
        void onScanFailed(int scanResult);
    }
    public abstract void scan();
    public abstract void stop();
}

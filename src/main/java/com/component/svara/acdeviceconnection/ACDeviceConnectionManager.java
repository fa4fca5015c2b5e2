/*
 * Lets different parts of the app share one device, one matcher and one scanner without passing
 * them along. Each setter replaces the previous value for every later reader, and nothing is set
 * until a caller does so.
 */
package com.component.svara.acdeviceconnection;

import com.component.svara.acdeviceconnection.device.BaseDevice;
import com.component.svara.acdeviceconnection.device.BaseDeviceMatcher;
import com.component.svara.acdeviceconnection.device.BaseDeviceScanner;

/**
 * Singleton holding the current device together with its matcher and scanner.
 */
public class ACDeviceConnectionManager {

    private static final String TAG = ACDeviceConnectionManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ACDeviceConnectionManager mInstance = null;

    private BaseDeviceMatcher mDeviceMatcher;
    private BaseDeviceScanner mDeviceScanner;


    /**
     * Null until setDevice is called; the getter returns whatever was last set, including null.
     */
    private BaseDevice mDevice;

    private ACDeviceConnectionManager() {
    }

    public static ACDeviceConnectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new ACDeviceConnectionManager();
        }
        return mInstance;
    }

    public BaseDeviceMatcher getDeviceMatcher() {
        return mDeviceMatcher;
    }

    public void setDeviceMatcher(BaseDeviceMatcher deviceMatcher) {
        mDeviceMatcher = deviceMatcher;
    }

    public BaseDeviceScanner getDeviceScanner() {
        return mDeviceScanner;
    }

    public void setDeviceScanner(BaseDeviceScanner deviceScanner) {
        mDeviceScanner = deviceScanner;
    }

    public BaseDevice getDevice() {
        return mDevice;
    }
    public void setDevice(BaseDevice device) {
        mDevice = device;
    }


}

/*
 * Base for one discovery source: subclasses implement start, stop and getAvailableDevices and
 * report through the Callback stored by setCallback, which ScannerImpl sets to itself in
 * addScanner.
 */
package com.selvitia.module.business.scanner.global;

import com.selvitia.module.business.models.ScannedDeviceInfo;

import java.util.List;

public abstract class Scanner {

    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    // Scanner control methods
    public abstract void start();

    public abstract void stop();

    public abstract List<ScannedDeviceInfo> getAvailableDevices();

    // Scanner callbacks interface
    public interface Callback {

        /**
         * ScannerImpl does not use the list passed here and instead re-reads getAvailableDevices
         * from every scanner.
         */
        void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> deviceInfoList);

        void resetDeviceList();

    }

}

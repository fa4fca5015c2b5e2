/*
 * Base for a per-type availability checker: DeviceStatusScannerImpl starts it only for devices
 * whose type equals getDeviceType, and it reports each result through the Callback, which
 * DeviceStatusScannerImpl sets to itself.
 */
package com.selvitia.module.business.scanner.status;

import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;

import java.util.List;

public abstract class DeviceStatusScanner {

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public abstract void startScanning(List<ScannedDeviceInfo> devices, VolutionDevice device,
                                       int position);

    public abstract void stopScanning();

    public abstract int getDeviceType();

    public interface Callback {

        void updateDeviceStatus(VolutionDevice device, int position, boolean deviceAvailable);

    }

}

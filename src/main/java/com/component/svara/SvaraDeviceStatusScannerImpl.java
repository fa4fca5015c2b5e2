/*
 * Reports whether a stored Svara device is present among devices that were already scanned,
 * instead of scanning itself. startScanning checks the list entry by entry with match and passes
 * the result, with the caller's list position, to the base class callback.
 */
package com.component.svara;

import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;

import java.util.List;

public class SvaraDeviceStatusScannerImpl extends DeviceStatusScanner {

    @Override
    public void startScanning(List<ScannedDeviceInfo> scannedDevices,
                              VolutionDevice volutionDevice, int position) {
        // A null list produces no callback at all, while an empty list reports the device as
        // unavailable.
        if (scannedDevices != null) {
            getCallback().updateDeviceStatus(volutionDevice, position,
                    isDeviceAvailable(scannedDevices, volutionDevice));
        }
    }

    @Override
    public void stopScanning() {

    }

    private boolean isDeviceAvailable(List<ScannedDeviceInfo> scannedDevices, VolutionDevice volutionDevice) {
        for (ScannedDeviceInfo availableDevice : scannedDevices) {
            if (availableDevice.match(volutionDevice))
                return true;
        }

        return false;
    }

    @Override
    public int getDeviceType() {
        return VolutionComponent.DEVICE_TYPE_SVARA;
    }

}

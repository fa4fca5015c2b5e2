/*
 * Receiver of merged available-device lists and of reset signals that ScannerImpl relays from any
 * scanner.
 */
package com.selvitia.module.business.scanner.global.callbacks;

import com.selvitia.module.business.models.ScannedDeviceInfo;

import java.util.List;

public interface AvailableDevicesObserver {

    void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices);

    void resetDeviceList();

}

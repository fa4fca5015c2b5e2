/*
 * Subscription contract for device-list listeners; ScannerImpl implements it and pushes a merged
 * list to each registered observer.
 */
package com.selvitia.module.business.scanner.global.callbacks;

import com.selvitia.module.business.models.ScannedDeviceInfo;

import java.util.List;

public interface AvailableDevicesObservable {

    void registerObserver(AvailableDevicesObserver observer);

    void removeObserver(AvailableDevicesObserver observer);

    void notifyObservers(List<ScannedDeviceInfo> deviceList);

}

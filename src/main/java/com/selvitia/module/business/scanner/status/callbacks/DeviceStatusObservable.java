/*
 * Subscription contract for device status listeners; DeviceStatusScannerImpl implements it and
 * relays each scanner result to all registered observers.
 */
package com.selvitia.module.business.scanner.status.callbacks;

import com.selvitia.module.business.models.VolutionDevice;

public interface DeviceStatusObservable {

    void registerObserver(DeviceStatusObserver observer);

    void removeObserver(DeviceStatusObserver observer);

    void notifyObservers(VolutionDevice device, int position, boolean deviceAvailable);

}

/*
 * Routes an availability check for one stored device to the status scanners registered for its
 * type and forwards their results to observers. addScanner ignores null and makes this object the
 * scanner's callback. start selects scanners by matching getDeviceType against the device's type,
 * while stop halts every scanner whatever its type. Each updateDeviceStatus call from a scanner is
 * relayed unchanged as updateListItem to all registered observers.
 */
package com.selvitia.module.business.scanner.status;

import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.status.callbacks.DeviceStatusObservable;
import com.selvitia.module.business.scanner.status.callbacks.DeviceStatusObserver;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusScannerImpl implements DeviceStatusObservable,
        DeviceStatusScanner.Callback {

    private List<DeviceStatusObserver> mDeviceStatusObservers;
    private List<DeviceStatusScanner> mDeviceStatusScanners;

    {
        mDeviceStatusObservers = new ArrayList<>();
        mDeviceStatusScanners = new ArrayList<>();
    }

    public void addScanner(DeviceStatusScanner scanner) {
        if (scanner != null) {
            mDeviceStatusScanners.add(scanner);
            scanner.setCallback(this);
        }
    }

    public void start(List<ScannedDeviceInfo> devices, VolutionDevice device, int position) {
        for (DeviceStatusScanner scanner : mDeviceStatusScanners) {
            // Several scanners with the same type all start; when none matches, nothing runs and
            // observers receive nothing for this device.
            if (scanner.getDeviceType() == device.getType()) {
                scanner.startScanning(devices, device, position);
            }
        }
    }

    public void stop() {
        for (DeviceStatusScanner scanner : mDeviceStatusScanners) {
            scanner.stopScanning();
        }
    }

    @Override
    public void registerObserver(DeviceStatusObserver observer) {
        mDeviceStatusObservers.add(observer);
    }

    @Override
    public void removeObserver(DeviceStatusObserver observer) {
        mDeviceStatusObservers.remove(observer);
    }

    @Override
    public void notifyObservers(VolutionDevice device, int position, boolean deviceAvailable) {
        for (DeviceStatusObserver observer : mDeviceStatusObservers) {
            // Device, position and availability flag are passed through exactly as the scanner
            // reported them.
            observer.updateListItem(device, position, deviceAvailable);
        }
    }

    @Override
    public void updateDeviceStatus(VolutionDevice device, int position, boolean deviceAvailable) {
        notifyObservers(device, position, deviceAvailable);
    }
}

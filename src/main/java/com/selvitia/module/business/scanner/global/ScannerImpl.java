/*
 * Combines several discovery scanners into one observable source. addScanner stores each scanner
 * and makes this object its callback, and start and stop pass the call to every stored scanner in
 * the order they were added. When any scanner reports an update, the device lists of all scanners
 * are concatenated and the result goes to each registered observer. A reset from any scanner is
 * relayed to all observers.
 */
package com.selvitia.module.business.scanner.global;

import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.callbacks.AvailableDevicesObservable;
import com.selvitia.module.business.scanner.global.callbacks.AvailableDevicesObserver;

import java.util.ArrayList;
import java.util.List;

public class ScannerImpl implements AvailableDevicesObservable,
        Scanner.Callback {

    private List<AvailableDevicesObserver> mAvailableDevicesObservers;
    private List<Scanner> mDevicesAvailabilityScanners;

    {
        mAvailableDevicesObservers = new ArrayList<>();
        mDevicesAvailabilityScanners = new ArrayList<>();
    }

    public void addScanner(Scanner scanner) {
        mDevicesAvailabilityScanners.add(scanner);
        scanner.setCallback(this);
    }

    public void start() {
        for (Scanner deviceAvailabilityScanner : mDevicesAvailabilityScanners) {
            deviceAvailabilityScanner.start();
        }
    }

    public void stop() {
        for (Scanner deviceAvailabilityScanner : mDevicesAvailabilityScanners) {
            deviceAvailabilityScanner.stop();
        }
    }

    /**
     * Concatenates without removing duplicates, so a device seen by two scanners appears twice;
     * scanners returning 2 and 3 devices give a list of 5.
     */
    private List<ScannedDeviceInfo> setupAvailableDevices() {
        List<ScannedDeviceInfo> availableDevices = new ArrayList<>();
        for (Scanner deviceAvailabilityScanner : mDevicesAvailabilityScanners) {
            availableDevices.addAll(deviceAvailabilityScanner.getAvailableDevices());
        }
        return availableDevices;
    }

    @Override
    public void registerObserver(AvailableDevicesObserver observer) {
        mAvailableDevicesObservers.add(observer);
    }

    @Override
    public void removeObserver(AvailableDevicesObserver observer) {
        mAvailableDevicesObservers.remove(observer);
    }

    @Override
    public void notifyObservers(List<ScannedDeviceInfo> deviceList) {
        for (AvailableDevicesObserver observer : mAvailableDevicesObservers) {
            // The deviceList argument is not used; the merged list is rebuilt inside the loop, so
            // each observer receives its own list instance.
            observer.onAvailableDevicesListUpdated(setupAvailableDevices());
        }
    }

    @Override
    public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> deviceInfoList) {
        this.notifyObservers(deviceInfoList);
    }

    @Override
    public void resetDeviceList() {
        for (AvailableDevicesObserver observer : mAvailableDevicesObservers) {
            observer.resetDeviceList();
        }
    }
}

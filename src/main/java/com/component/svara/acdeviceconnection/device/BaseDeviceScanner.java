/*
 * Abstract scanner whose startScan emits lists of DeviceInfo; mIsScanning starts false, and only
 * subclasses change it.
 */
package com.component.svara.acdeviceconnection.device;

import java.util.List;

import rx.Observable;

public abstract class BaseDeviceScanner {

    protected boolean mIsScanning = false;

    public boolean isScanning() {
        return mIsScanning;
    }

    public abstract Observable<List<DeviceInfo>> startScan();
    public abstract Observable<Void> stopScan();
}

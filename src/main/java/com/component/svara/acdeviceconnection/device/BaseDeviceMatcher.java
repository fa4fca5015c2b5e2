/*
 * Abstract contract for matching a device by id, with the result emitted as DeviceInfo through an
 * Rx Observable. It carries the same parameter accessors as BaseDevice.
 */
package com.component.svara.acdeviceconnection.device;

import rx.Observable;

public abstract class BaseDeviceMatcher {

    /**
     * Starts false, and only a subclass can change it.
     */
    protected boolean mIsMatching = false;

    public boolean isMatching() {
        return mIsMatching;
    }

    public abstract Observable<DeviceInfo> matchDevice(final String deviceId);
    public abstract Observable<Void> finishMatching();

    public abstract<T> T getParam(String name, Class<T> type);
    public abstract Object getParam(String name);
    public abstract void setParam(String name, Object value);

    public abstract Observable<Void> updateParam(String name);
    public abstract Observable<Void> updateParams();
    public abstract Observable<Void> programParams();
    public abstract void discardParams();
}

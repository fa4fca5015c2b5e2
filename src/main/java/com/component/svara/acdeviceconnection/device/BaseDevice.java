/*
 * Abstract base for a device known by a string id and reached through a BaseService. Subclasses
 * supply connecting, connection state, parameter access and config reads and writes, mostly as Rx
 * Observables. The id and service can be replaced after construction through their setters.
 */
package com.component.svara.acdeviceconnection.device;

import com.component.svara.acdeviceconnection.service.BaseService;

import rx.Observable;

public abstract class BaseDevice {

    protected BaseService mService;
    protected String mDeviceId;
    /**
     * Starts false and is never changed in this class, so isConnected reports true only once a
     * subclass sets it.
     */
    protected boolean mIsConnected = false;

    public BaseDevice(final String id, final BaseService service) {
        mDeviceId = id;
        mService = service;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(final String deviceId) {
        mDeviceId = deviceId;
    }

    public BaseService getService() {
        return mService;
    }

    public void setService(final BaseService service) {
        mService = service;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public abstract Observable<Void> connect();
    public abstract Observable<Void> disconnect();
    public abstract Observable<Void> connectionState();

    /**
     * How a name maps to a value, and what happens when the requested type does not match, is left
     * to the subclass.
     */
    public abstract<T> T getParam(String name, Class<T> type);
    public abstract Object getParam(String name);
    public abstract void setParam(String name, Object value);

    public abstract Observable<Void> updateParam(String name);
    public abstract Observable<Void> updateParams();
    public abstract Observable<Void> programParams();
    public abstract void discardParams();

    public abstract Observable<String> readConfig(String name);
    public abstract Observable<Void> writeConfig(String name, String value);

}

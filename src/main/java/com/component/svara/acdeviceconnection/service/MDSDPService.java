/*
 * Passes requests and subscriptions straight to a connection built from an address and a port,
 * with no queue of its own. connectionState and batched requests always return an error Observable
 * instead of contacting the device.
 */
package com.component.svara.acdeviceconnection.service;

import android.content.Context;

import com.component.svara.acdeviceconnection.connection.MDSDPConnection;
import com.component.svara.acdeviceconnection.request.BaseRequest;
import com.component.svara.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;

import rx.Observable;

/**
 * The MDSDPService is an implementation of the BaseService used to communicate with AC devices
 * over the MDSDP protocol.
 */
public class MDSDPService extends BaseService {
    private static final String TAG = "MDSDPService";

    public MDSDPService(Context context, String address, int port) {
        super(context, new MDSDPConnection(address, port));
    }

    @Override
    public Observable<Void> connect() {
        // The connection's connect Observable is returned unchanged, with no retry.
        return mConnection != null ? mConnection.connect() : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public Observable<Void> connectionState() {
        // This service does not report connection state, so the call always fails.
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> disconnect() {
        return mConnection != null ? mConnection.disconnect() : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public <T> Observable<T> request(BaseRequest<T> request) {

        Observable<T> observable;
        if(mConnection != null) {
            request.setConnection(mConnection);
            // execute is invoked now, when request() is called, rather than on subscription to the
            // result.
            observable = request.execute();
        } else {
            observable = Observable.error(new Exception("mConnection was null or not connected."));
        }

        return observable;
    }

    @Override
    public Observable<Object> request(List<BaseRequest> requestList) {
        // This service does not handle lists, so requests must be sent one at a time.
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public <T> Observable<T> subscription(BaseSubscription<T> subscription) {

        Observable<T> observable;
        if(mConnection != null) {
            subscription.setConnection(mConnection);
            // Like requests, subscriptions are executed at call time against the shared
            // connection.
            observable = subscription.execute();
        } else {
            observable = Observable.error(new Exception("mConnection was null or not connected."));
        }

        return observable;
    }
}

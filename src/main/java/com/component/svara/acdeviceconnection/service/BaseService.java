package com.component.svara.acdeviceconnection.service;

import android.content.Context;

import com.component.svara.acdeviceconnection.connection.BaseConnection;
import com.component.svara.acdeviceconnection.request.BaseRequest;
import com.component.svara.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;

import rx.Observable;

/**
 * The BaseService is an abstract service used to define what functions are accepted
 * while communicating with AC devices.
 */
public abstract class BaseService {
    protected BaseConnection mConnection;

    /**
     * Initializes the service by storing the provided connection object. Makes it possible to use the service objects later.
     * @param context An Android context that is needed for some of the connection objects.
     * @param connection The connection that is to be used for this service object.
     */
    public BaseService(Context context, BaseConnection connection) {
        // The connection must be non-null here, since init is called on it right away; subclasses
        // still check for null later.
        this.mConnection = connection;
        this.mConnection.init(context);
    }

    /**
     * Calls the connect function in the encapsulated objects.
     */
    public abstract Observable<Void> connect();
    /**
     * Emits the state of the wrapped connection; some services return an error observable instead.
     */
    public abstract Observable<Void> connectionState();

    /**
     * Calls the disconnect function in the encapsulated objects.
     */
    public abstract Observable<Void> disconnect();

    /**
     * Sends requests to the connection object that is encapsulated and returns the result as a Observable.
     *
     * @param request The request object that will be sent to the encapsulated connection model.
     * @param <T> The type of object expected when the response is received.
     * @return an Observable of type T who emits a response object if successful.
     */
    public abstract <T> Observable<T> request(BaseRequest<T> request);
    /**
     * Sends several requests as one operation; services that do not support it return an error
     * observable.
     */
    public abstract Observable<Object> request(List<BaseRequest> requestList);

    /**
     * Sends subscription to the connection object that is encapsulated and returns the result as a Observable.
     *
     * @param subscription The subscription object that will be sent to the encapsulated connection model.
     * @param <T> The type of object expected when the response is received.
     * @return an Observable of type T who emits a response object if successful.
     */
    public abstract <T> Observable<T> subscription(BaseSubscription<T> subscription);

    /**
     * Returns the connection given at construction, shared by all requests and subscriptions of
     * this service.
     */
    public BaseConnection getConnection() {
        return mConnection;
    }
}

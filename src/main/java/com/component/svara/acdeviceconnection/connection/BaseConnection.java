/*
 * Abstract transport contract in which every operation returns an rx Observable, so callers
 * compose connection steps as streams. Subclasses report progress by updating mConnectionState,
 * which starts as DISCONNECTED.
 */
package com.component.svara.acdeviceconnection.connection;

import android.content.Context;

import rx.Observable;

public abstract class BaseConnection {

    public enum ConnectionState {CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED}

    protected ConnectionState mConnectionState = ConnectionState.DISCONNECTED;
    public BaseConnection() {
    }


    /**
     * Must run before connect, since subclasses set up their helpers and keep the context here.
     */
    public abstract void init(Context context);

    public abstract Observable<Void> connect();
    public abstract Observable<Void> disconnect();
    public abstract Observable<Void> connectionState();

    public abstract Observable<Void> send(byte[] data);
    public abstract Observable<byte[]> receive();

    /**
     * Unlike send and receive, write and read take a request buffer whose layout each subclass
     * decodes.
     */
    public abstract Observable<Void> write(byte[] data);
    public abstract Observable<byte[]> read(byte[] data);

    public ConnectionState getConnectionState() {
        return mConnectionState;
    }
}

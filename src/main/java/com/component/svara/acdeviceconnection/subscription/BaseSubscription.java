package com.component.svara.acdeviceconnection.subscription;

import com.component.svara.acdeviceconnection.connection.BaseConnection;

import rx.Observable;

/**
 * Base class for all subscription types.
 * <p>
 * By adding new sub-classes one can add support for new protocols or new device types.
 */
public abstract class BaseSubscription<RESULT> {
    /**
     * Null until setConnection is called; execute dereferences it, so a connection must be set
     * before execute.
     */
    private BaseConnection mConnection;
    private final Class<RESULT> mResultType;

    public BaseSubscription(Class<RESULT> resultType) {
        mResultType = resultType;
    }

    public Class<RESULT> getResultType() {
        return mResultType;
    }

    public BaseConnection getConnection() {
        return mConnection;
    }

    public void setConnection(BaseConnection connection) {
        mConnection = connection;
    }

    /**
     * Each call builds a new stream from the current connection's receive().
     */
    public abstract Observable<RESULT> execute();
}

/*
 * Holds what each request needs before it runs: the result type, the connection to run on and the
 * encoded payload. Subclasses build the payload in their constructor and implement execute against
 * the connection, which callers must set first.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.connection.BaseConnection;

import rx.Observable;

public abstract class BaseRequest<RESULT> {

    private final Class<RESULT> mResultType;
    private BaseConnection mConnection;
    private byte[] mData;

    public BaseRequest(Class<RESULT> resultType) {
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

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public abstract Observable<RESULT> execute();

}

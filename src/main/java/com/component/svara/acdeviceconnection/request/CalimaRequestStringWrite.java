/*
 * Writes a text characteristic chosen by the caller. The value is first cut to at most 20 encoded
 * bytes. Then the service id, characteristic id, four zero bytes and the value bytes are packed in
 * that order into a fixed 96-byte array. execute passes that array to the connection's write and
 * maps completion to an empty CalimaResponseWrite.
 */
package com.component.svara.acdeviceconnection.request;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestStringWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestStringWrite(String serviceUuid, String characteristicUuid, String value) {
        super(CalimaResponseWrite.class);

        // The cut is made in chars, then characters are dropped from the end until the encoded
        // value fits in 20 bytes, since multibyte characters take more than one.
        if (value.length() > 20) {
            value = value.substring(0, 20);
        }
        // Example, assuming UTF-8 is the default charset: twenty copies of é encode to 40 bytes,
        // so this loop drops ten characters and leaves 20 bytes. A null value fails above with
        // NullPointerException.
        while (value.getBytes().length > 20) {
            value = value.substring(0, value.length() - 1);
        }

        ByteBuffer bb = ByteBuffer.allocate(96).order(ByteOrder.LITTLE_ENDIAN);
        try {
            bb.put(serviceUuid.getBytes());
            bb.put(characteristicUuid.getBytes());
            bb.putInt(0);
            bb.put(value.getBytes());
        } catch (BufferOverflowException ex) {
            ex.printStackTrace();
        }
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {
                    @Override
                    public CalimaResponseWrite call(Void aVoid) {
                        return new CalimaResponseWrite();
                    }
                });
    }
}

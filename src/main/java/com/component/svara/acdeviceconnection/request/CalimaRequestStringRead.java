/*
 * Reads a text characteristic named by the caller. Any service and characteristic id strings are
 * packed into the request, and the reply bytes come back as a String.
 */
package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestStringRead extends CalimaRequest<String> {
    public CalimaRequestStringRead(String serviceUuid, String characteristicUuid) {
        super(String.class);
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        // The ids are encoded with the default charset and must fit together in the buffer. If
        // they don't, put throws BufferOverflowException out of the constructor.
        bb.put(serviceUuid.getBytes());
        bb.put(characteristicUuid.getBytes());
        setData(bb.array());

    }

    @Override
    public Observable<String> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] bytes) {
                        // Decodes with the platform default charset. The zero bytes that pad a
                        // fixed-size field (the 20-byte description) are dropped.
                        return new String(bytes).replaceAll("\\x00+$", "");
                    }
                });
    }
}

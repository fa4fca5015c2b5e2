/*
 * Reads one integer from any service and characteristic passed as strings, choosing the decode
 * width from the reply length.
 */
package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestIntegerRead extends CalimaRequest<Integer> {

    public CalimaRequestIntegerRead(String serviceUUID, String characteristicUUID) {
        super(Integer.class);

        // Both strings are encoded with the platform default charset.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(serviceUUID.getBytes());
        buffer.put(characteristicUUID.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<Integer> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], Integer>() {

            @Override
            public Integer call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                // One byte is sign-extended, so FF gives -1. Two bytes are a little-endian short,
                // so 34 12 gives 4660. Any other length reads the first four bytes as an int, so
                // replies of 0 or 3 bytes underflow and fail through onError.
                if (data.length == 1) {
                    return Integer.valueOf(buffer.get());
                }
                else if (data.length == 2) {
                    return Integer.valueOf(buffer.getShort());
                }
                else {
                    return Integer.valueOf(buffer.getInt());
                }
            }

        });
    }

}

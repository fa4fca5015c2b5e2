/*
 * Writes an integer to any service and characteristic passed as strings, passing the caller's
 * format code through.
 */
package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestIntegerWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestIntegerWrite(String serviceUUID, String characteristicUUID, int value, int format) {
        super(CalimaResponseWrite.class);

        // 80 bytes: the identifiers, the format int, then value as a full four-byte little-endian
        // int whatever the format. For example, 300 goes out as 2C 01 00 00.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(serviceUUID.getBytes());
        buffer.put(characteristicUUID.getBytes());
        // Unlike the fixed Calima writes, the format here comes from the caller instead of being
        // zero.
        buffer.putInt(format);
        buffer.putInt(value);

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {

            @Override
            public CalimaResponseWrite call(Void aVoid) {
                return new CalimaResponseWrite();
            }

        });
    }

}

/*
 * Reads the basic ventilation setting over the request's connection and decodes the reply into a
 * weekday value and a weekend value.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestBasicVentilationRead extends CalimaRequest<CalimaResponseBasicVentilation> {

    public CalimaRequestBasicVentilationRead() {
        super(CalimaResponseBasicVentilation.class);

        // Space the two identifiers leave unused in the 72 bytes stays zero. If their bytes exceed
        // 72, put throws BufferOverflowException here.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_BASIC_VENTILATION.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseBasicVentilation> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], CalimaResponseBasicVentilation>() {

            @Override
            public CalimaResponseBasicVentilation call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                CalimaResponseBasicVentilation response = new CalimaResponseBasicVentilation();
                // Absolute reads at bytes 0 and 1 return signed bytes, so 0xFF arrives as -1. A
                // reply shorter than 2 bytes throws inside map and reaches the subscriber as
                // onError.
                response.setWeekDays(buffer.get(0));
                response.setWeekEnds(buffer.get(1));

                return response;
            }

        });
    }

}

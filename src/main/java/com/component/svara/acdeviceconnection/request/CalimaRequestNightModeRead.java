/*
 * Reads the night mode setting and decodes its active flag and its start and end times.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestNightModeRead extends CalimaRequest<CalimaResponseNightMode> {

    public CalimaRequestNightModeRead() {
        super(CalimaResponseNightMode.class);

        // Reads need no format field, so the payload is just the 72-byte identifier block.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_NIGHT_MODE.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseNightMode> execute() {
        // With no connection set, the caller gets an error Observable rather than an exception.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], CalimaResponseNightMode>() {

            @Override
            public CalimaResponseNightMode call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                CalimaResponseNightMode response = new CalimaResponseNightMode();
                // Five single bytes: active, start hour, start minute, end hour, end minute. For
                // example, 01 16 00 06 1E gives active 1 from 22:00 to 06:30. A reply shorter than
                // 5 bytes fails through onError.
                response.setActive(buffer.get(0));
                response.setStartHour(buffer.get(1));
                response.setStartMinute(buffer.get(2));
                response.setEndHour(buffer.get(3));
                response.setEndMinute(buffer.get(4));

                return response;
            }

        });
    }

}

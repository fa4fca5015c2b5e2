/*
 * Reads the device clock and decodes the reply into weekday, hour, minute and second.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestClockRead extends CalimaRequest<CalimaResponseClock> {

    public CalimaRequestClockRead() {
        super(CalimaResponseClock.class);

        // The read payload has no format field, only the two identifiers padded to 72 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_CLOCK.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseClock> execute() {
        // With no connection set, the error is emitted rather than thrown.
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], CalimaResponseClock>() {

            @Override
            public CalimaResponseClock call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                CalimaResponseClock response = new CalimaResponseClock();
                // Four single bytes at offsets 0 to 3. For example, 03 0E 1E 00 gives weekday 3,
                // hour 14, minute 30 and second 0. A reply shorter than 4 bytes fails through
                // onError.
                response.setWeekDay(buffer.get(0));
                response.setHour(buffer.get(1));
                response.setMinute(buffer.get(2));
                response.setSecond(buffer.get(3));

                return response;
            }

        });
    }

}

/*
 * Sets the device clock from weekday, hour, minute and second bytes, and emits a new
 * CalimaResponseWrite once written.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestClockWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestClockWrite(byte weekDay, byte hour, byte minute, byte second) {
        super(CalimaResponseWrite.class);

        // 80 bytes: the identifiers, a zero format int at 72, then the four clock bytes at 76 to
        // 79 in argument order, assuming the identifiers fill exactly 72 bytes. There is no range
        // check, so any byte value is sent as given.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_CLOCK.getBytes());

        buffer.putInt(0);

        buffer.put(weekDay);
        buffer.put(hour);
        buffer.put(minute);
        buffer.put(second);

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

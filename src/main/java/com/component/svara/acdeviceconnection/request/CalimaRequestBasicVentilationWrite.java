/*
 * Writes new weekday and weekend ventilation values and emits a new CalimaResponseWrite once the
 * connection reports the write done.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestBasicVentilationWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBasicVentilationWrite(byte weekDays, byte weekEnds) {
        super(CalimaResponseWrite.class);

        // 78 bytes: the identifiers in the first 72, a zero format int at 72 to 75, then weekDays
        // at 76 and weekEnds at 77. These offsets hold only if the identifiers fill exactly 72
        // bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_BASIC_VENTILATION.getBytes());

        buffer.putInt(0);

        buffer.put(weekDays);
        buffer.put(weekEnds);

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

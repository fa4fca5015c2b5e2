/*
 * Writes the night mode flag and its start and end times, emitting a new CalimaResponseWrite once
 * the write completes.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestNightModeWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestNightModeWrite(byte active, byte startHour, byte startMinute, byte endHour, byte endMinute) {
        super(CalimaResponseWrite.class);

        // 81 bytes: the identifiers, a zero format int, then active, startHour, startMinute,
        // endHour and endMinute at 76 to 80, in the same order as the read layout. The offsets
        // assume identifiers of exactly 72 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 5).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_NIGHT_MODE.getBytes());

        buffer.putInt(0);

        buffer.put(active);
        buffer.put(startHour);
        buffer.put(startMinute);
        buffer.put(endHour);
        buffer.put(endMinute);

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        // Checked before writing, so a request with no connection fails through onError.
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

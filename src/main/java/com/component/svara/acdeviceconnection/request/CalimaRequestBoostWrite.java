/*
 * Writes the boost flag, fan speed and duration, emitting a new CalimaResponseWrite when the write
 * completes.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestBoostWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBoostWrite(byte active, short fanSpeed, short time) {
        super(CalimaResponseWrite.class);

        // 81 bytes: the identifiers, a zero format int, then active at 76, fanSpeed at 77 to 78
        // and time at 79 to 80, low byte first. These offsets assume the identifiers take exactly
        // 72 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 5).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_BOOST.getBytes());

        buffer.putInt(0);

        buffer.put(active);
        buffer.putShort(fanSpeed);
        buffer.putShort(time);

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        // Write errors pass through unchanged; the mapped response carries no data from the
        // device.
        return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {

            @Override
            public CalimaResponseWrite call(Void aVoid) {
                return new CalimaResponseWrite();
            }

        });
    }

}

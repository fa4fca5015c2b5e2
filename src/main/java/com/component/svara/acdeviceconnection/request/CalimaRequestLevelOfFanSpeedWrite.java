/*
 * Writes the high, medium and low fan speed levels and emits a new CalimaResponseWrite when done.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestLevelOfFanSpeedWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestLevelOfFanSpeedWrite(short fanSpeedHigh, short fanSpeedMedium, short fanSpeedLow) {
        super(CalimaResponseWrite.class);

        // 82 bytes: the identifiers, a zero format int, then three shorts at 76, 78 and 80 in the
        // order high, medium, low. These offsets need identifiers of exactly 72 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 6).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED.getBytes());

        buffer.putInt(0);

        buffer.putShort(fanSpeedHigh);
        buffer.putShort(fanSpeedMedium);
        buffer.putShort(fanSpeedLow);

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        // write emits Void, so success only means the connection finished the write.
        return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {

            @Override
            public CalimaResponseWrite call(Void aVoid) {
                return new CalimaResponseWrite();
            }

        });
    }

}

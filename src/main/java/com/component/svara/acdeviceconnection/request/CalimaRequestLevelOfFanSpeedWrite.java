package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

/**
 * Writes the three shorts in the same order that the read uses.
 */
public class CalimaRequestLevelOfFanSpeedWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestLevelOfFanSpeedWrite(short fanSpeedHigh, short fanSpeedMedium, short fanSpeedLow) {
        super(CalimaResponseWrite.class);

        // 76 + 3 × 2 = 82 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 6).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("1488a757-35bc-4ec8-9a6b-9ecf1502778e".getBytes());

        // Format field is 0. The speeds start at offset 76.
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

        return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {

            @Override
            public CalimaResponseWrite call(Void aVoid) {
                return new CalimaResponseWrite();
            }

        });
    }

}

package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

/**
 * Writes the same 5-byte layout that CalimaRequestBoostRead reads.
 */
public class CalimaRequestBoostWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBoostWrite(byte active, short fanSpeed, short time) {
        super(CalimaResponseWrite.class);

        // 76 + 1 + 2 + 2 = 81 bytes in total.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 5).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("118c949c-28c8-4139-b0b3-36657fd055a9".getBytes());

        buffer.putInt(0);

        buffer.put(active);
        // Shorts are written little-endian because of the buffer order set above.
        buffer.putShort(fanSpeed);
        buffer.putShort(time);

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

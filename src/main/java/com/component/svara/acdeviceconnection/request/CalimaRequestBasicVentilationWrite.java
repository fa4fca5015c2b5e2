package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

/**
 * Writes two bytes to the same characteristic that CalimaRequestBasicVentilationRead reads.
 */
public class CalimaRequestBasicVentilationWrite extends CalimaRequest<CalimaResponseWrite> {

    public CalimaRequestBasicVentilationWrite(byte weekDays, byte weekEnds) {
        super(CalimaResponseWrite.class);

        // 76 header bytes plus 2 value bytes gives 78.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH + 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        buffer.put("faa49e09-a79c-4725-b197-bdc57c67dc32".getBytes());

        // Format field is 0 here. The value bytes follow it directly.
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

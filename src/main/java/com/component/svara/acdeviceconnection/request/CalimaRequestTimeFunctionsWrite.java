/*
 * Writes the delayed-start and running-time bytes to the time-functions characteristic, after the
 * service id, characteristic id and four zero bytes. The completed write is mapped to an empty
 * CalimaResponseWrite.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTimeFunctionsWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestTimeFunctionsWrite(byte delayedStart, byte runningTime) {
        super(CalimaResponseWrite.class);
        // The fixed array length is sent as is, and positions past the running-time byte remain
        // zero from allocate. Byte order only touches the zero int here, which is the same either
        // way.
        ByteBuffer bb = ByteBuffer.allocate(78).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS.getBytes());
        bb.putInt(0);
        bb.put(delayedStart);
        bb.put(runningTime);
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {
                    @Override
                    public CalimaResponseWrite call(Void aVoid) {
                        return new CalimaResponseWrite();
                    }
                });
    }
}

/*
 * Reads the two time-function settings from the config service into a CalimaResponseTimeFunctions:
 * delayed start from reply byte 0 and running time from byte 1.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTimeFunctionsRead extends CalimaRequest<CalimaResponseTimeFunctions> {
    public CalimaRequestTimeFunctionsRead() {
        super(CalimaResponseTimeFunctions.class);
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS.getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseTimeFunctions> execute() {
        // When the connection is null, no read is attempted and the error Observable is returned
        // instead.
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseTimeFunctions>() {
                    @Override
                    public CalimaResponseTimeFunctions call(byte[] bytes) {
                        // Bytes are signed, so a stored 200 (0xC8) comes back as -56, and callers
                        // needing 0 to 255 must mask with 0xFF. A reply shorter than 2 bytes turns
                        // into an error on the Observable.
                        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        CalimaResponseTimeFunctions calimaResponseTimeFunctions = new CalimaResponseTimeFunctions();
                        calimaResponseTimeFunctions.setDelayedStart(bb.get(0));
                        calimaResponseTimeFunctions.setRunningTime(bb.get(1));
                        return calimaResponseTimeFunctions;
                    }
                });
    }
}

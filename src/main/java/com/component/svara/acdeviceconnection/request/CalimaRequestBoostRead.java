/*
 * Reads the boost state and decodes the reply into an active flag, a fan speed and the time
 * remaining.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestBoostRead extends CalimaRequest<CalimaResponseBoost> {

    public CalimaRequestBoostRead() {
        super(CalimaResponseBoost.class);

        // The read payload is just the two identifiers, padded with zeros to 72 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_BOOST.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseBoost> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], CalimaResponseBoost>() {

            @Override
            public CalimaResponseBoost call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                CalimaResponseBoost response = new CalimaResponseBoost();
                // Little-endian layout: byte 0 is active, with shorts at 1 and 3. For example,
                // bytes 01 E8 03 0A 00 give active 1, fan speed 1000 and time 10. A reply shorter
                // than 5 bytes fails through onError.
                response.setActive(buffer.get(0));
                response.setFanSpeed(buffer.getShort(1));
                response.setTimeRemaining(buffer.getShort(3));

                return response;
            }

        });
    }

}

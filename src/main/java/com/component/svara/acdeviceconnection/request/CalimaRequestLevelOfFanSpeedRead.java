/*
 * Reads the three fan speed levels and decodes them into high, medium and low values.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestLevelOfFanSpeedRead extends CalimaRequest<CalimaResponseLevelOfFanSpeed> {

    public CalimaRequestLevelOfFanSpeedRead() {
        super(CalimaResponseLevelOfFanSpeed.class);

        // The payload is only the two identifiers, zero-padded to 72 bytes. Longer identifiers
        // overflow the buffer and throw here.
        ByteBuffer buffer = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        buffer.put(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED.getBytes());

        setData(buffer.array());
    }

    @Override
    public Observable<CalimaResponseLevelOfFanSpeed> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }

        return getConnection().read(getData()).map(new Func1<byte[], CalimaResponseLevelOfFanSpeed>() {

            @Override
            public CalimaResponseLevelOfFanSpeed call(byte[] data) {
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

                CalimaResponseLevelOfFanSpeed response = new CalimaResponseLevelOfFanSpeed();
                // Three little-endian shorts at offsets 0, 2 and 4; for example, E8 03 at offset 0
                // gives high 1000. The shorts are signed, so values above 32767 arrive negative,
                // and a reply shorter than 6 bytes fails through onError.
                response.setFanSpeedHigh(buffer.getShort(0));
                response.setFanSpeedMedium(buffer.getShort(2));
                response.setFanSpeedLow(buffer.getShort(4));

                return response;
            }

        });
    }

}

/*
 * Writes the heat-distributor settings in the layout the matching read decodes. After the service
 * id, characteristic id and four zero bytes come the limit byte, then the below and above fan
 * speeds as little-endian shorts.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTemperatureHeatDistributorWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestTemperatureHeatDistributorWrite(byte temperatureLimit, short belowFanSpeed, short aboveFanSpeed) {
        super(CalimaResponseWrite.class);
        ByteBuffer bb = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR.getBytes());
        bb.putInt(0);
        bb.put(temperatureLimit);
        // Little-endian writes the low byte first, so 1500 goes out as 0xDC 0x05. The five payload
        // bytes sit directly after the zero int.
        bb.putShort(belowFanSpeed);
        bb.putShort(aboveFanSpeed);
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

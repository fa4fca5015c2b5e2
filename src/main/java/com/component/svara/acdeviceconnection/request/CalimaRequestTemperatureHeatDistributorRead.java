/*
 * Reads the heat-distributor settings from the config service. The reply holds a one-byte
 * temperature limit at offset 0 and two little-endian fan-speed shorts at offsets 1 and 3. These
 * are copied into a CalimaResponseTemperatureHeatDistributor.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTemperatureHeatDistributorRead extends CalimaRequest<CalimaResponseTemperatureHeatDistributor> {
    public CalimaRequestTemperatureHeatDistributorRead() {
        super(CalimaResponseTemperatureHeatDistributor.class);
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR.getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseTemperatureHeatDistributor> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseTemperatureHeatDistributor>() {
                    @Override
                    public CalimaResponseTemperatureHeatDistributor call(byte[] bytes) {
                        // The shorts start at odd offsets, which absolute getShort allows.
                        // Example: bytes 0x19 0xDC 0x05 0x08 0x07 give a limit of 25, a below
                        // speed of 0x05DC = 1500 and an above speed of 0x0708 = 1800. A reply
                        // shorter than 5 bytes becomes an error on the Observable.
                        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        CalimaResponseTemperatureHeatDistributor calimaResponseTemperatureHeatDistributor = new CalimaResponseTemperatureHeatDistributor();
                        calimaResponseTemperatureHeatDistributor.setTemperatureLimit(bb.get(0));
                        calimaResponseTemperatureHeatDistributor.setFanSpeedBelow(bb.getShort(1));
                        calimaResponseTemperatureHeatDistributor.setFanSpeedAbove(bb.getShort(3));
                        return calimaResponseTemperatureHeatDistributor;
                    }
                });
    }
}

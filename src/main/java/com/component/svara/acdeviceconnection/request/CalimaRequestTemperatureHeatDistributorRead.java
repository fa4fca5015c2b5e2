package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTemperatureHeatDistributorRead extends CalimaRequest<CalimaResponseTemperatureHeatDistributor> {
    public CalimaRequestTemperatureHeatDistributorRead() {
        super(CalimaResponseTemperatureHeatDistributor.class);
        // The payload holds the same service UUID as the sensitivity and time-function requests,
        // plus this request's own characteristic UUID.
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        bb.put("a22eae12-dba8-49f3-9c69-1721dcff1d96".getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseTemperatureHeatDistributor> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseTemperatureHeatDistributor>() {
                    @Override
                    public CalimaResponseTemperatureHeatDistributor call(byte[] bytes) {
                        // Byte 0 is the limit. The shorts start at odd offsets, 1 and 3, so the
                        // reply must be at least 5 bytes. For example, bytes 1 and 2 holding 0xE8
                        // 0x03 read as 1000.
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

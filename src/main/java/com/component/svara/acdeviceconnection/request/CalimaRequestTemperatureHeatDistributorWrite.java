package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTemperatureHeatDistributorWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestTemperatureHeatDistributorWrite(byte temperatureLimit, short belowFanSpeed, short aboveFanSpeed) {
        super(CalimaResponseWrite.class);
        // 72 + 4 (zero int) + 1 + 2 + 2 = 81. The layout mirrors the read reply, which starts at
        // the byte limit.
        ByteBuffer bb = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        bb.put("a22eae12-dba8-49f3-9c69-1721dcff1d96".getBytes());
        bb.putInt(0);
        bb.put(temperatureLimit);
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

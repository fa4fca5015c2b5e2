package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestTimeFunctionsWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestTimeFunctionsWrite(byte delayedStart, byte delayedRunningTime) {
        super(CalimaResponseWrite.class);
        // 72 UUID bytes + 4 zero bytes + 2 value bytes = 78, which fills the buffer exactly.
        ByteBuffer bb = ByteBuffer.allocate(78).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        bb.put("49c616de-02b1-4b67-b237-90f66793a6f2".getBytes());
        bb.putInt(0);
        bb.put(delayedStart);
        bb.put(delayedRunningTime);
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

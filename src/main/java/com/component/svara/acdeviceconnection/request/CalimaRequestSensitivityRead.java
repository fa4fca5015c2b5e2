package com.component.svara.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestSensitivityRead extends CalimaRequest<CalimaResponseSensitivity> {
    public CalimaRequestSensitivityRead() {
        super(CalimaResponseSensitivity.class);
        // The payload is the service UUID text followed by the characteristic UUID text: 36 bytes
        // each in the default charset, filling all 72 bytes.
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes());
        bb.put("e782e131-6ce1-4191-a8db-f4304d7610f1".getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseSensitivity> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseSensitivity>() {
                    @Override
                    public CalimaResponseSensitivity call(byte[] bytes) {
                        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        CalimaResponseSensitivity calimaResponseSensitivity = new CalimaResponseSensitivity();
                        // Each field is one byte at a fixed offset. A reply shorter than 4 bytes
                        // makes the absolute get throw IndexOutOfBoundsException, and that error
                        // reaches the subscriber.
                        calimaResponseSensitivity.setHumidityActive(bb.get(0));
                        calimaResponseSensitivity.setHumiditySensitivity(bb.get(1));
                        calimaResponseSensitivity.setPresenceActive(bb.get(2));
                        calimaResponseSensitivity.setPresenceSensitivity(bb.get(3));
                        return calimaResponseSensitivity;
                    }
                });
    }
}

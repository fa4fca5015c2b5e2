/*
 * Reads the sensitivity settings from the device. The constructor packs the config service id and
 * the sensitivity characteristic id into the request buffer. execute hands that buffer to the
 * connection's read and maps the returned bytes into a CalimaResponseSensitivity. Each of the four
 * settings is one signed byte at a fixed offset, 0 to 3.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestSensitivityRead extends CalimaRequest<CalimaResponseSensitivity> {
    public CalimaRequestSensitivityRead() {
        super(CalimaResponseSensitivity.class);
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_SENSITIVITY.getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseSensitivity> execute() {
        // With no connection the error comes back inside an Observable instead of being thrown, so
        // both branches give callers something to subscribe to.
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseSensitivity>() {
                    @Override
                    public CalimaResponseSensitivity call(byte[] bytes) {
                        // Absolute get calls ignore the buffer position, and byte order makes no
                        // difference for single bytes. A reply shorter than 4 bytes makes get(3)
                        // throw, and the map turns that into an error on the Observable.
                        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        CalimaResponseSensitivity calimaResponseSensitivity = new CalimaResponseSensitivity();
                        calimaResponseSensitivity.setHumidityActive(bb.get(0));
                        calimaResponseSensitivity.setHumiditySensitivity(bb.get(1));
                        calimaResponseSensitivity.setPresenceActive(bb.get(2));
                        calimaResponseSensitivity.setPresenceSensitivity(bb.get(3));
                        return calimaResponseSensitivity;
                    }
                });
    }
}

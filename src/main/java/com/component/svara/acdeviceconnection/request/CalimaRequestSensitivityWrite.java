/*
 * Writes the four sensitivity settings. The constructor lays out, in this order, the config
 * service id, the sensitivity characteristic id, four zero bytes, then the four setting bytes.
 * execute sends the whole array through the connection's write and emits an empty
 * CalimaResponseWrite once the write completes.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestSensitivityWrite extends CalimaRequest<CalimaResponseWrite> {
    public CalimaRequestSensitivityWrite(byte humidityActive, byte humiditySensitivity, byte presenceActive, byte presenceSensitivity) {
        super(CalimaResponseWrite.class);
        // The array keeps its full fixed length when sent, and any bytes not written stay zero
        // because allocate zero-fills.
        ByteBuffer bb = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_CONFIG.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_SENSITIVITY.getBytes());
        bb.putInt(0);
        bb.put(humidityActive);
        bb.put(humiditySensitivity);
        bb.put(presenceActive);
        bb.put(presenceSensitivity);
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

/*
 * Reads live sensor values. The request buffer names the status service and the sensor-data
 * characteristic. The reply is decoded as four little-endian shorts at offsets 0, 2, 4 and 6, then
 * two single bytes at 8 and 9, and these are copied into a CalimaResponseSensorData.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.PaxUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class CalimaRequestSensorDataRead extends CalimaRequest<CalimaResponseSensorData> {
    public CalimaRequestSensorDataRead() {
        super(CalimaResponseSensorData.class);
        ByteBuffer bb = ByteBuffer.allocate(CALIMA_REQUEST_SERVICES_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(PaxUuid.SERVICE_PAX_STATUS.getBytes());
        bb.put(PaxUuid.CHARACTERISTIC_SENSOR_DATA.getBytes());
        setData(bb.array());
    }

    @Override
    public Observable<CalimaResponseSensorData> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().read(getData()).map(new Func1<byte[], CalimaResponseSensorData>() {
                    @Override
                    public CalimaResponseSensorData call(byte[] bytes) {
                        // Little-endian puts the low byte first, so reply bytes 0x34 0x12 at
                        // offset 2 give a temperature of 0x1234, which is 4660. Values are signed,
                        // so 0xFF 0xFF reads as -1. A reply shorter than 10 bytes ends the
                        // Observable with an error.
                        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        CalimaResponseSensorData calimaResponseSensorData = new CalimaResponseSensorData();
                        calimaResponseSensorData.setHumidityLevel(bb.getShort(0));
                        calimaResponseSensorData.setTemperature(bb.getShort(2));
                        calimaResponseSensorData.setLightLevel(bb.getShort(4));
                        calimaResponseSensorData.setFanSpeed(bb.getShort(6));
                        calimaResponseSensorData.setCurrentTrigger(bb.get(8));
                        calimaResponseSensorData.setTbd(bb.get(9));
                        return calimaResponseSensorData;
                    }
                });
    }
}

/*
 * Holds the decoded sensor reading produced by CalimaRequestSensorDataRead. The fields are
 * declared alphabetically, not in reply order; the reply order is humidity, temperature, light,
 * fan speed, then the two bytes currentTrigger and tbd.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseSensorData {
    /**
     * currentTrigger and tbd come from single reply bytes 8 and 9. The four shorts come from
     * little-endian byte pairs and are stored unscaled, exactly as the device sends them.
     */
    private byte currentTrigger;
    private short fanSpeed;
    private short humidityLevel;
    private short lightLevel;
    private byte tbd;
    private short temperature;

    public byte getTbd() {
        return tbd;
    }

    public void setTbd(byte tbd) {
        this.tbd = tbd;
    }

    public short getHumidityLevel() {
        return humidityLevel;
    }

    public void setHumidityLevel(short humidityLevel) {
        this.humidityLevel = humidityLevel;
    }

    public short getTemperature() {
        return temperature;
    }

    public void setTemperature(short temperature) {
        this.temperature = temperature;
    }

    public short getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(short lightLevel) {
        this.lightLevel = lightLevel;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(short fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public byte getCurrentTrigger() {
        return currentTrigger;
    }

    public void setCurrentTrigger(byte currentTrigger) {
        this.currentTrigger = currentTrigger;
    }
}

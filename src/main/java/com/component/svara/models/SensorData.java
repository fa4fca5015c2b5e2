/*
 * Holds one set of sensor readings as a Realm object: humidity, temperature, light level and fan
 * speed as shorts, plus two byte fields. No scaling or unit conversion happens here, so values are
 * stored exactly as set.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class SensorData extends RealmObject {

    private byte tbd;
    /**
     * Shorts hold -32768 to 32767, so a reading cast from 40000 reads back as -25536.
     */
    private short humidityLevel;
    private short temperature;
    private short lightLevel;
    private short fanSpeed;
    /**
     * This is a signed byte, so a value cast from 255 reads back as -1.
     */
    private byte currentTrigger;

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

/*
 * Plain holder for one active byte and two short values, fan speed and time remaining. Getters
 * return exactly what the setters stored, and each value is zero by default.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseBoost {
    private byte active;
    private short fanSpeed;
    private short timeRemaining;

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public short getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(short fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public short getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(short timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}

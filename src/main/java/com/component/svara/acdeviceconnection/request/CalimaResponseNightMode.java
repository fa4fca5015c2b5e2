package com.component.svara.acdeviceconnection.request;

/**
 * Holds the five raw night-mode bytes from offsets 0 to 4 of the reply: active flag, start hour
 * and minute, end hour and minute.
 */
public class CalimaResponseNightMode {
    /**
     * The flag stays a raw byte and is not turned into a boolean here. Setters store values
     * without range checks. Bytes above 127 read negative.
     */
    private byte active;
    private byte startHour;
    private byte startMinute;
    private byte endHour;
    private byte endMinute;

    public byte getActive() {
        return active;
    }

    public void setActive(byte active) {
        this.active = active;
    }

    public byte getStartHour() {
        return startHour;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(byte startMinute) {
        this.startMinute = startMinute;
    }

    public byte getEndHour() {
        return endHour;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public byte getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(byte endMinute) {
        this.endMinute = endMinute;
    }
}

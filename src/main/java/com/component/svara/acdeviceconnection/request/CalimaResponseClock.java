package com.component.svara.acdeviceconnection.request;

/**
 * Holds the four raw clock bytes from offsets 0 to 3 of the reply: week day (Monday 1 to Sunday
 * 7), hour, minute and second.
 */
public class CalimaResponseClock {
    /**
     * Signed raw bytes. A value above 127 reads negative, so mask it with 0xFF. For example,
     * (byte) 200 reads as -56.
     */
    private byte weekDay;
    private byte hour;
    private byte minute;
    private byte second;

    public byte getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(byte weekDay) {
        this.weekDay = weekDay;
    }

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public byte getSecond() {
        return second;
    }

    public void setSecond(byte second) {
        this.second = second;
    }
}

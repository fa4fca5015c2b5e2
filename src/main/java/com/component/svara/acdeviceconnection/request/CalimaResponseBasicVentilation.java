/*
 * Plain holder for two signed byte values, weekDays and weekEnds, each zero until its setter is
 * called.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseBasicVentilation {
    private byte weekDays;
    private byte weekEnds;

    public byte getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(byte weekDays) {
        this.weekDays = weekDays;
    }

    public byte getWeekEnds() {
        return weekEnds;
    }

    public void setWeekEnds(byte weekEnds) {
        this.weekEnds = weekEnds;
    }
}

/*
 * Realm-persisted clock snapshot of week day, hour, minute and second, each a byte, stored and
 * returned with no range checks.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class Clock extends RealmObject{

    /**
     * Signed bytes hold -128 to 127, which covers hour 0 to 23 and minute or second 0 to 59.
     * Nothing here rejects out-of-range values, so an hour of 25 is stored as given.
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

package com.component.svara.models;

import io.realm.RealmObject;

/**
 * Realm-persisted night mode window. All fields are Java bytes, so values above 127 read back
 * negative; nothing here checks the range of hours or minutes.
 */
public class NightMode extends RealmObject {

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

/*
 * Realm-persisted pair of byte fields for week days and week ends, each with a plain getter and
 * setter and no validation.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class BasicVentilation extends RealmObject{

    /**
     * Java bytes are signed, so a stored value above 127 cannot exist and reads back negative if
     * set through a narrowing cast.
     */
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

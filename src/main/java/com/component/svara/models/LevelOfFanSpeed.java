/*
 * Realm-persisted trio of short fan speeds for the high, medium and low levels, with plain
 * accessors and no ordering enforced between them.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class LevelOfFanSpeed extends RealmObject {

    /**
     * A short caps each speed at 32767. Nothing here checks that low stays below medium or medium
     * below high, so high 100 with low 200 is stored as is.
     */
    private short fanSpeedHigh;
    private short fanSpeedLow;
    private short fanSpeedMedium;

    public short getFanSpeedHigh() {
        return fanSpeedHigh;
    }

    public void setFanSpeedHigh(short fanSpeedHigh) {
        this.fanSpeedHigh = fanSpeedHigh;
    }

    public short getFanSpeedMedium() {
        return fanSpeedMedium;
    }

    public void setFanSpeedMedium(short fanSpeedMedium) {
        this.fanSpeedMedium = fanSpeedMedium;
    }

    public short getFanSpeedLow() {
        return fanSpeedLow;
    }

    public void setFanSpeedLow(short fanSpeedLow) {
        this.fanSpeedLow = fanSpeedLow;
    }

}

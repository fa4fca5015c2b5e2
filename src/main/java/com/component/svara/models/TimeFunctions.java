/*
 * Persists two byte timing values, delayedStart and runningTime, as a Realm object with no range
 * checks.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class TimeFunctions extends RealmObject {

    /**
     * A value cast from 200 reads back as -56.
     */
    private byte delayedStart;
    private byte runningTime;

    public byte getDelayedStart() {
        return delayedStart;
    }

    public void setDelayedStart(byte delayedStart) {
        this.delayedStart = delayedStart;
    }

    public byte getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(byte runningTime) {
        this.runningTime = runningTime;
    }
}

/*
 * Realm-persisted boost settings: a byte active flag, plus a short fan speed and a short time
 * remaining, all stored and returned without checks.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class Boost extends RealmObject{

    private byte active;
    /**
     * A short holds at most 32767; larger values must be cast by the caller and then wrap to
     * negatives.
     */
    private short fanSpeed;
    private short timeRemaining;

    /**
     * The public no-argument constructor, which Realm model classes need, leaves every field at
     * the Java default of zero.
     */
    public Boost() {
    }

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

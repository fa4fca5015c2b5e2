/*
 * Stores a temperature limit as a Realm object, with one fan speed for below the limit and one for
 * above it. Nothing here compares a temperature to the limit or chooses a speed.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class TemperatureHeatDistributor extends RealmObject {

    /**
     * This is a signed byte, with a range of -128 to 127.
     */
    private byte temperatureLimit;
    private short fanSpeedBelow;
    private short fanSpeedAbove;

    public byte getTemperatureLimit() {
        return temperatureLimit;
    }

    public void setTemperatureLimit(byte temperatureLimit) {
        this.temperatureLimit = temperatureLimit;
    }

    public short getFanSpeedBelow() {
        return fanSpeedBelow;
    }

    public void setFanSpeedBelow(short fanSpeedBelow) {
        this.fanSpeedBelow = fanSpeedBelow;
    }

    public short getFanSpeedAbove() {
        return fanSpeedAbove;
    }

    public void setFanSpeedAbove(short fanSpeedAbove) {
        this.fanSpeedAbove = fanSpeedAbove;
    }
}

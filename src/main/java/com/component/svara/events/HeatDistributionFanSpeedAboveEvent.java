/*
 * Immutable carrier of one int above fan speed, fixed when constructed and only readable
 * afterwards.
 */
package com.component.svara.events;

public class HeatDistributionFanSpeedAboveEvent {

    private final int aboveFanSpeed;

    public HeatDistributionFanSpeedAboveEvent(int aboveFanSpeed) {
        this.aboveFanSpeed = aboveFanSpeed;
    }

    public int getAboveFanSpeed() {
        return aboveFanSpeed;
    }
}

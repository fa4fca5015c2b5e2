/*
 * Immutable carrier of one int below fan speed, fixed when constructed and only readable
 * afterwards.
 */
package com.component.svara.events;

public class HeatDistributionFanSpeedBelowEvent {


    private final int belowFanSpeed;

    public HeatDistributionFanSpeedBelowEvent(int belowFanSpeed) {
        this.belowFanSpeed = belowFanSpeed;
    }

    public int getBelowFanSpeed() {
        return belowFanSpeed;
    }
}

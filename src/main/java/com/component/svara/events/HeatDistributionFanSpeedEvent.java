package com.component.svara.events;

/**
 * Event representing the outcome of the user interacting with the heat distribition fan speed.
 */
public class HeatDistributionFanSpeedEvent {

    private final int belowFanSpeed;
    private final int aboveFanSpeed;

    /**
     * Argument order is below then above; swapping them silently swaps both values.
     */
    public HeatDistributionFanSpeedEvent(int belowFanSpeed, int aboveFanSpeed) {
        this.belowFanSpeed = belowFanSpeed;
        this.aboveFanSpeed = aboveFanSpeed;
    }

    public int getBelowFanSpeed() {
        return belowFanSpeed;
    }

    public int getAboveFanSpeed() {
        return aboveFanSpeed;
    }
}

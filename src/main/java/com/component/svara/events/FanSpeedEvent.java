/*
 * Pairs an int fan speed with a FanSpeedView sensor type. The sensor type is final, but the speed
 * stays mutable through setFanSpeed, so any holder of the instance can change it after
 * construction.
 */
package com.component.svara.events;

import com.component.svara.views.FanSpeedView;

public class FanSpeedEvent {

    private int fanSpeed;
    private final FanSpeedView.SENSOR_TYPE sensorType;

    public FanSpeedEvent(int fanSpeed, FanSpeedView.SENSOR_TYPE sensorType) {
        this.fanSpeed = fanSpeed;
        this.sensorType = sensorType;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    /**
     * Overwrites the speed with no range check.
     */
    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public FanSpeedView.SENSOR_TYPE getSensorType() {
        return sensorType;
    }
}

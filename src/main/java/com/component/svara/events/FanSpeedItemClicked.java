/*
 * Immutable carrier of a single FanSpeedView sensor type, set once by the constructor and returned
 * unchanged by the getter.
 */
package com.component.svara.events;

import com.component.svara.views.FanSpeedView;

public class FanSpeedItemClicked {

    private final FanSpeedView.SENSOR_TYPE sensorType;

    public FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE sensorType) {
        this.sensorType = sensorType;
    }

    public FanSpeedView.SENSOR_TYPE getSensorType() {
        return sensorType;
    }
}

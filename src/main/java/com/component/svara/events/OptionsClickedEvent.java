/*
 * Immutable carrier of a single FanSpeedView sensor type, given at construction and returned as is
 * by the getter.
 */
package com.component.svara.events;

import com.component.svara.views.FanSpeedView;

public class OptionsClickedEvent {

    private final FanSpeedView.SENSOR_TYPE sensorType;

    public OptionsClickedEvent(FanSpeedView.SENSOR_TYPE sensorType) {
        this.sensorType = sensorType;
    }

    public FanSpeedView.SENSOR_TYPE getSensorType() {
        return sensorType;
    }
}

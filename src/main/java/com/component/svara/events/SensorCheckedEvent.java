package com.component.svara.events;

/**
 * Immutable event holding the new state of the sensors switch.
 */
public class SensorCheckedEvent {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean checked;

    public SensorCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}

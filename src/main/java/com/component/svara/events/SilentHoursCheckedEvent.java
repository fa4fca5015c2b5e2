package com.component.svara.events;

/**
 * Immutable event holding the new state of the silent hours switch.
 */
public class SilentHoursCheckedEvent {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean checked;

    public SilentHoursCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}

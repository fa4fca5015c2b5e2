package com.component.svara.events;

/**
 * Immutable event holding the new state of the automatic cycles switch.
 */
public class AutomaticCyclesCheckedEvent {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean checked;

    public AutomaticCyclesCheckedEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}

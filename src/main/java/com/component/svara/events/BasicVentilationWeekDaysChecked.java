package com.component.svara.events;

/**
 * Immutable event holding the new state of the basic ventilation weekdays switch.
 */
public class BasicVentilationWeekDaysChecked {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean checked;

    public BasicVentilationWeekDaysChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}

package com.component.svara.events;

/**
 * Immutable event holding the new state of the basic ventilation weekends switch.
 */
public class BasicVentilationWeekEndsChecked {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean checked;

    public BasicVentilationWeekEndsChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}

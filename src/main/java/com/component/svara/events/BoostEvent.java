package com.component.svara.events;

/**
 * Immutable event telling whether boost was switched on or off.
 */
public class BoostEvent {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final boolean active;

    public BoostEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}

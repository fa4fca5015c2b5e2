/*
 * Immutable carrier of one int delayed-start value, fixed at construction and read back through
 * the getter.
 */
package com.component.svara.events;

public class DelayedStartChangedEvent {

    private final int delayedStart;

    public DelayedStartChangedEvent(int delayedStart) {
        this.delayedStart = delayedStart;
    }

    public int getDelayedStart() {
        return delayedStart;
    }
}

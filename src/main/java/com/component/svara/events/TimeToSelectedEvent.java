/*
 * Immutable carrier of one int selection, set by the constructor and returned unchanged.
 */
package com.component.svara.events;

public class TimeToSelectedEvent {

    private final int selection;

    public TimeToSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }

}

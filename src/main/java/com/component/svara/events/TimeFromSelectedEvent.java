/*
 * Immutable carrier of one int selection, set by the constructor and returned unchanged.
 */
package com.component.svara.events;

public class TimeFromSelectedEvent {

    private final int selection;

    public TimeFromSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }

}

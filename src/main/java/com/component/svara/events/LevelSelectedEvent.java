/*
 * Immutable carrier of one int selection, set by the constructor and read back unchanged.
 */
package com.component.svara.events;

public class LevelSelectedEvent {

    private final int selection;

    public LevelSelectedEvent(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }
}

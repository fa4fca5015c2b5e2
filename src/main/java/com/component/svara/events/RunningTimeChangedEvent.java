/*
 * Immutable carrier of one int running time, fixed at construction and exposed read-only.
 */
package com.component.svara.events;

public class RunningTimeChangedEvent {

    private final int runningTime;

    public RunningTimeChangedEvent(int runningTime) {
        this.runningTime = runningTime;
    }

    public int getRunningTime() {
        return runningTime;
    }
}

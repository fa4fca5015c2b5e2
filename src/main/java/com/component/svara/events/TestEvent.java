/*
 * Carries a final active flag and an int fan speed. Only the speed can change after construction,
 * through setFanSpeed.
 */
package com.component.svara.events;

/**
 * Event to toggle the ventilator
 */
public class TestEvent {

    private final boolean active;
    private int fanSpeed;

    public TestEvent(boolean active, int fanSpeed) {
        this.active = active;
        this.fanSpeed = fanSpeed;
    }

    public boolean getActive() {
        return active;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }
}

/*
 * Holds one int temperature set by the constructor; no setter exists, so it stays as given.
 */
package com.component.svara.events;

public class TemperatureLimitSelectedEvent {

    private int temperature;

    public TemperatureLimitSelectedEvent(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }
}

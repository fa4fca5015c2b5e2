package com.component.svara.events;

/**
 * Immutable event holding the humidity sensitivity level chosen: 0 none, 1 low, 2 medium, 3 high.
 */
public class HumiditySensitivityChangedEvent {

    /**
     * Not range-checked here; values outside 0 to 3 pass through unchanged.
     */
    private final int sensitivity;

    public HumiditySensitivityChangedEvent(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}

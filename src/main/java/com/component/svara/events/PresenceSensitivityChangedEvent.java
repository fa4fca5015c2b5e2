package com.component.svara.events;

/**
 * Immutable event holding the presence sensitivity level chosen: 0 none, 1 low, 2 medium, 3 high.
 */
public class PresenceSensitivityChangedEvent {

    /**
     * Not range-checked here; values outside 0 to 3 pass through unchanged.
     */
    private final int sensitivity;

    public PresenceSensitivityChangedEvent(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}

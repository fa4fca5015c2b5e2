package com.component.svara.events;

/**
 * Immutable event holding the unit chosen: 0 percentage, 1 rpm, 2 l/s.
 */
public class SelectedUnitChangedEvent {

    /**
     * Not range-checked here; values outside 0 to 2 pass through unchanged.
     */
    private final int unit;

    public SelectedUnitChangedEvent(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }
}

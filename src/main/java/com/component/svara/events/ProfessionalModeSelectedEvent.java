package com.component.svara.events;

/**
 * Event triggered when a new professional mode is selected.
 */
public class ProfessionalModeSelectedEvent {

    private int mSelectedMode;

    /**
     * The mode is stored as given and never changed after construction.
     */
    public ProfessionalModeSelectedEvent(int selectedMode) {
        mSelectedMode = selectedMode;
    }

    public int getMode() {
        return mSelectedMode;
    }
}

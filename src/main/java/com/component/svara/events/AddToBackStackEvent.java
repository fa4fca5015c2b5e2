package com.component.svara.events;

import android.view.View;

/**
 * Immutable event holding a view to show on top of the mode screen's back stack.
 */
public class AddToBackStackEvent {

    /**
     * Final, so one event can be shared by all subscribers.
     */
    private final View view;

    public AddToBackStackEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

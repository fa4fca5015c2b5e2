package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;

import com.component.svara.views.FanSpeedView;

/**
 * A FanSpeedView without the options button: the wall switch without extended runtime has no
 * options to open.
 */
public class WallSwitchViewNoExtendedRuntime extends FanSpeedView {

    public WallSwitchViewNoExtendedRuntime(Context context) {
        super(context);
        // Each constructor hides the button itself, after super. A new constructor that skips the
        // call leaves the button as FanSpeedView sets it.
        hideOptionsButton();
    }

    public WallSwitchViewNoExtendedRuntime(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideOptionsButton();
    }

    public WallSwitchViewNoExtendedRuntime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideOptionsButton();
    }
}

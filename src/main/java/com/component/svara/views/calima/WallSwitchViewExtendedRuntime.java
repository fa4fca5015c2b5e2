/*
 * A view that adds no behaviour to FanSpeedView; each of its three constructors forwards to the
 * matching superclass constructor and then calls the inherited init with the context, so the same
 * setup runs whichever constructor the code or layout inflation uses.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.util.AttributeSet;

import com.component.svara.views.FanSpeedView;

public class WallSwitchViewExtendedRuntime extends FanSpeedView {

    public WallSwitchViewExtendedRuntime(Context context) {
        super(context);
        init(context);
    }

    public WallSwitchViewExtendedRuntime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WallSwitchViewExtendedRuntime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}

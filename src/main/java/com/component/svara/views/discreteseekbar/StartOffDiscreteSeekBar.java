/*
 * Extends DiscreteSeekBar in two places: it replaces the drawing of the track and adapts the
 * listener type. The dotted-start track drawable is built once, in grey, and is resized to the
 * bounds the base class passes on each draw. A StartOffDiscreteSeekBar listener is wrapped in a
 * base listener that forwards every event, so callers get this bar typed as
 * StartOffDiscreteSeekBar and need no cast.
 */
package com.component.svara.views.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.internal.drawable.TrackRectDottedStartDrawable;
import com.selvitia.utils.utils.SDKResourceHelper;

/**
 * A DiscreteSeekBar whose lowest values mean "off": the start of its track is drawn dotted. Its
 * listener is told about this bar type.
 */
public class StartOffDiscreteSeekBar extends DiscreteSeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(StartOffDiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(StartOffDiscreteSeekBar seekBar);

        void onStopTrackingTouch(StartOffDiscreteSeekBar seekBar);
    }

    /**
     * Created after super returns, so the base constructor must not call drawTrack.
     */
    private final TrackRectDottedStartDrawable mTrack;

    public StartOffDiscreteSeekBar(Context context) {
        this(context, null);
    }

    public StartOffDiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartOffDiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrack = new TrackRectDottedStartDrawable(ColorStateList.valueOf(SDKResourceHelper.getColor(context, R.color.grey)), context);
    }

    /**
     * Each call installs a new wrapper in the base class, replacing any listener set before. The
     * listener must be non-null, because the wrapper calls it on every event.
     */
    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        // Captured here because inside the anonymous class "this" would mean the wrapper, not the
        // bar.
        final StartOffDiscreteSeekBar seekBar = this;
        super.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar bar, int value, boolean fromUser) {
                // The bar argument from the base class is ignored; seekBar is the same object,
                // already typed for the listener.
                listener.onProgressChanged(seekBar, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar bar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar bar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    protected void drawTrack(Canvas canvas, Rect bounds) {
        // Bounds are set on every draw, so a resize of the bar needs no other hook.
        mTrack.setBounds(bounds);
        mTrack.draw(canvas);
    }
}

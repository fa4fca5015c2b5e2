/*
 * Stand-in for DiscreteSeekBar of the seek bar library that com.component.svara.views.discreteseekbar
 * was copied from (not served). A plain horizontal seek bar: a track, a thumb at the value, and
 * dragging along the track picks a whole value between min and max. It shows no value bubble.
 */
package com.component.svara.views.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTrackBounds = new Rect();
    private final float mThumbRadius;
    private int mMin = 0;
    private int mMax = 100;
    private int mValue = 0;
    private OnProgressChangeListener mListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes such as min, max, value, thumb size and colours are ignored here, so set
     * these values in code; the library's seek bar reads them from the layout.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = 8 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (mThumbRadius * 4));
    }

    public void hideIndicator() {
        // This stand-in has no value bubble to hide.
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    public void setMin(int min) {
        mMin = min;
        mMax = Math.max(mMax, min);
        setProgress(mValue, false);
    }

    public void setMax(int max) {
        mMax = max;
        mMin = Math.min(mMin, max);
        setProgress(mValue, false);
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    /** Keeps the value within min and max; the listener hears only of a changed value. */
    private void setProgress(int value, boolean fromUser) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (value != mValue) {
            mValue = value;
            if (mListener != null) {
                mListener.onProgressChanged(this, value, fromUser);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setProgressFromX(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromX(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setProgressFromX(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void setProgressFromX(float x) {
        int left = getPaddingLeft() + (int) mThumbRadius;
        int width = getWidth() - getPaddingRight() - (int) mThumbRadius - left;
        float fraction = width > 0 ? (x - left) / width : 0;
        setProgress(mMin + Math.round(Math.max(0, Math.min(1, fraction)) * (mMax - mMin)), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        mTrackBounds.set(getPaddingLeft() + (int) mThumbRadius, centerY - 1,
                getWidth() - getPaddingRight() - (int) mThumbRadius, centerY + 1);
        drawTrack(canvas, mTrackBounds);
        float fraction = mMax > mMin ? (mValue - mMin) / (float) (mMax - mMin) : 0;
        // This stub uses fixed greys, where the library draws with its themable track, progress
        // and thumb colours.
        mPaint.setColor(isEnabled() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawCircle(mTrackBounds.left + fraction * mTrackBounds.width(), centerY, mThumbRadius, mPaint);
    }

    /** Draws the track line under the thumb; bounds run from the first to the last value. */
    protected void drawTrack(Canvas canvas, Rect bounds) {
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(bounds, mPaint);
    }
}

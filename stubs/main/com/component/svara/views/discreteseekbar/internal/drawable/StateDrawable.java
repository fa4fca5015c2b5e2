/*
 * Stand-in for StateDrawable of the seek bar library that com.component.svara.views.discreteseekbar
 * was copied from (not served): a drawable whose paint takes the colour that its tint list gives
 * for the drawable's state; subclasses draw with that paint in doDraw.
 */
package com.component.svara.views.discreteseekbar.internal.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public abstract class StateDrawable extends Drawable {

    private final ColorStateList mTintStateList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateDrawable(@NonNull ColorStateList tintStateList) {
        mTintStateList = tintStateList;
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setColor(mTintStateList.getColorForState(getState(), mTintStateList.getDefaultColor()));
        doDraw(canvas, mPaint);
    }

    abstract void doDraw(Canvas canvas, Paint paint);

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

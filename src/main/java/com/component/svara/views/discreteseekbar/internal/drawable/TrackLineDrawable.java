/*
 * Draws a slider track on one horizontal line at the top edge of the bounds: a thin dashed segment
 * to the left of the bounds, then a solid segment across the bounds drawn with the state paint
 * that StateDrawable passes into doDraw.
 */
package com.component.svara.views.discreteseekbar.internal.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.NonNull;

public class TrackLineDrawable extends StateDrawable {
    Paint mDottedPaint;

    public TrackLineDrawable(@NonNull ColorStateList tintStateList) {
        super(tintStateList);
    }

    @Override
    void doDraw(Canvas canvas, Paint paint) {
        // The dashed paint is rebuilt on every draw and has no colour set, so it uses the Paint
        // default; the dash pattern is 5 px on and 6 px off.
        mDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setStrokeWidth(1);
        DashPathEffect dottedPath = new DashPathEffect(new float[]{5, 6}, 0);
        mDottedPaint.setPathEffect(dottedPath);
        // Runs from x 0 up to bounds.left, so it only shows when the bounds start right of 0.
        canvas.drawLine(0, getBounds().top, getBounds().left, getBounds().top, mDottedPaint);
        canvas.drawLine(getBounds().left, getBounds().top, getBounds().right, getBounds().top, paint);
    }

}

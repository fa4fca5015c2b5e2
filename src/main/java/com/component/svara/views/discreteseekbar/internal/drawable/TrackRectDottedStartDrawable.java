/*
 * Draws a track split at a fixed x of 60dp converted to pixels: a dashed line along the top edge
 * from the bounds' left to that x, then a rectangle from that x to the bounds' right edge painted
 * with the state paint. The split is an absolute x, not an offset from bounds.left, and the
 * rectangles and paint are rebuilt on each draw.
 */
package com.component.svara.views.discreteseekbar.internal.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.component.svara.views.discreteseekbar.ScreenUtils;

public class TrackRectDottedStartDrawable extends StateDrawable {
    /**
     * Needed only to convert the 60dp split point to pixels.
     */
    private final Context mContext;
    Paint dottedPaint;
    Rect dottedRect;
    Rect modifiedRect;

    public TrackRectDottedStartDrawable(@NonNull ColorStateList tintStateList, Context context) {
        super(tintStateList);
        mContext = context;
    }


    @Override
    void doDraw(Canvas canvas, Paint paint) {
        dottedRect = new Rect(getBounds());
        // The dashed part ends at the 60dp point, whatever the bounds' width.
        dottedRect.right = (int) ScreenUtils.convertDpToPixel(60, mContext);

        modifiedRect = new Rect(getBounds());
        // The solid part starts where the dashed part ends, so together they span bounds.left to
        // bounds.right when the bounds begin at or before that point.
        modifiedRect.left = (int) ScreenUtils.convertDpToPixel(60, mContext);

        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeWidth(1);
        // Equal 6 px dashes and gaps, drawn 1 px wide.
        DashPathEffect dottedPath = new DashPathEffect(new float[]{6, 6}, 0);
        dottedPaint.setPathEffect(dottedPath);

        canvas.drawLine(dottedRect.left, dottedRect.top, dottedRect.right, dottedRect.top, dottedPaint);
        canvas.drawRect(modifiedRect.left, modifiedRect.top, modifiedRect.right, modifiedRect.bottom, paint);
    }
}

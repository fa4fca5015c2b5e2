/*
 * Draws a stroked arc whose sweep is set by setAngle, which also requests a redraw.
 */
package com.selvitia.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the part of a circle that the given angle sweeps, from the top clockwise.
 */
public class CircularCountdownView extends View {

    private static final float STROKE_WIDTH_DP = 6f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;

    public CircularCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The width is in dp, so it scales with screen density: at density 2.0 the stroke is 12
        // px.
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc's rectangle is inset by half the stroke, so the stroke, centred on the arc,
        // stays within the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Angle -90 is the top of the circle; a positive sweep runs clockwise, so 180 draws the
        // right half, and useCenter false draws no wedge lines to the centre.
        canvas.drawArc(mBounds, -90, mAngle, false, mPaint);
    }
}

/*
 * Draws a radar-like pulse of up to five grey stroked rings centred in the view; each ring grows
 * outward while fading, then restarts at its starting size. start() posts a spawn runnable that
 * adds one ring at a time, and it launches a low-priority background thread that sends a message
 * to updateHandler about every DELAY ms. That handler advances every spawned ring in update() and
 * requests a redraw, and onDraw paints the rings. The ring list and paint are built on attach and
 * dropped on detach, so rings are only spawned between those two events.
 */
package com.component.svara.animations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ScanningForDeviceAnimation extends View {

    /**
     * Starting radius of each ring in pixels; a ring whose radius passes half the view height plus
     * this value is reset back to it.
     */
    private static final int RADIUS = 80;
    private static final int ANIMATION_SPEED = 1;
    private static final int AMOUNT_OF_CIRCLES = 5;

    private static final int FRAMES_PER_SECOND = 120;
    /**
     * Integer division: 1000 / 120 gives 8 ms between updates, so about 125 per second rather than
     * 120.
     */
    private static final int DELAY = 1000 / FRAMES_PER_SECOND;

    private int mCenterOfViewX;
    private int mCenterOfViewY;

    /**
     * Number of rings spawned so far; update() and onDraw iterate only up to this count, so it
     * must not exceed the list size.
     */
    private int mCreatedCircles;
    private int mCircleSpawnDelay;
    private ArrayList<Circle> circleArrayList;

    /**
     * The UpdateThread loop runs only while this field still refers to its own thread, so
     * reassigning or nulling it ends the old thread.
     */
    private volatile Thread mUpdateThread;

    private boolean mShouldAnimate;

    private Paint mCirclePaint;
    private RectF mArcRect;

    private Handler spawnHandler;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the view; each message advances all rings one step and schedules a redraw
     * there, which keeps list changes off the background thread.
     */
    private final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            update();
            postInvalidate();
            super.handleMessage(msg);
        }
    };

    /**
     * Adds one ring and re-posts itself after mCircleSpawnDelay until AMOUNT_OF_CIRCLES exist,
     * which staggers the rings; with an 816 ms delay the fifth ring appears about 3.3 s after
     * start. A null list means nothing is added or re-posted.
     */
    private final Runnable mSpawnCirclesRunnable = new Runnable() {
        @Override
        public void run() {
            if (circleArrayList != null) {
                circleArrayList.add(new Circle(RADIUS));
                mCreatedCircles++;

                if (mCreatedCircles < AMOUNT_OF_CIRCLES) {
                    spawnHandler.postDelayed(this, mCircleSpawnDelay);
                }
            }
        }
    };

    public ScanningForDeviceAnimation(Context context) {
        super(context);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        initAndCompose();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateCircle(canvas);
    }

    private void initAndCompose() {
        circleArrayList = new ArrayList<>();

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#cbcbcb"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2);

        mArcRect = new RectF();

        mCreatedCircles = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mCenterOfViewX = getMeasuredWidth() / 2;
        mCenterOfViewY = getMeasuredHeight() / 2;

        // Spawn gap in ms, taken from half the height: a 1020 px view gives a centre of 510 and
        // 510 * 8 / 5 / 1 = 816. It stays 0 until the first measure.
        mCircleSpawnDelay = mCenterOfViewY * 8 / AMOUNT_OF_CIRCLES / ANIMATION_SPEED;
    }

    private void updateCircle(Canvas canvas) {

        for (int i = 0; i < mCreatedCircles; i++) {

            float radius = circleArrayList.get(i).radius;

            int alpha = circleArrayList.get(i).getAlpha();

            // Stored alpha rises as a ring grows, so the drawn opacity is its inverse; once the
            // stored value reaches 255 or more, the ring is drawn fully transparent.
            int alphaInverted = 255 - alpha;
            if (alphaInverted <= 0) {
                alphaInverted = 0;
            }

            mCirclePaint.setAlpha(alphaInverted);

            float arcLeft = mCenterOfViewX - radius;
            float arcTop = mCenterOfViewY - radius;
            float arcRight = mCenterOfViewX + radius;
            float arcBottom = mCenterOfViewY + radius;

            mArcRect.left = arcLeft;
            mArcRect.top = arcTop;
            mArcRect.right = arcRight;
            mArcRect.bottom = arcBottom;

            canvas.drawCircle(mCenterOfViewX, mCenterOfViewY, radius, mCirclePaint);
        }
    }

    /**
     * Only has an effect after attach, since the spawn runnable acts on a list created in
     * onAttachedToWindow; calling it again replaces mUpdateThread, and the earlier thread's loop
     * then exits.
     */
    public void start() {

        mShouldAnimate = true;

        spawnHandler = new Handler();
        spawnHandler.post(mSpawnCirclesRunnable);
        mUpdateThread = new Thread(new UpdateThread());
        mUpdateThread.setPriority(Thread.MIN_PRIORITY);
        mUpdateThread.start();
    }

    /**
     * Clearing the list and zeroing the count empties the next draw. Clearing the flag and the
     * thread reference ends the update loop, and removing the runnable cancels pending spawns.
     */
    public void stop() {

        if (circleArrayList != null) {
            circleArrayList.clear();
        }

        mCreatedCircles = 0;
        mShouldAnimate = false;

        if (spawnHandler != null) {
            spawnHandler.removeCallbacks(mSpawnCirclesRunnable);
        }

        mUpdateThread = null;
    }

    /**
     * Runs after the animate flag is cleared; the spawn and update paths check the list for null,
     * so they do nothing afterwards.
     */
    private void destroy() {

        circleArrayList.clear();

        circleArrayList = null;
        mUpdateThread = null;

        mCirclePaint = null;
        mArcRect = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mShouldAnimate = false;

        destroy();
    }

    private class Circle {

        private int alpha;
        public float radius;
        /**
         * Rings start at stored alpha 1, which the inversion in onDraw draws at 254.
         */
        public Circle(int radius) {

            this.radius = radius;
            this.alpha = 1;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }

    private void update() {

        if (circleArrayList != null) {

            for (int i = 0; i < mCreatedCircles; i++) {
                // The fade step grows with view height; integer division gives 0 for centres below
                // 255 px, which is raised to 2. For example, a centre of 510 gives 510 / 255 = 2,
                // and a centre of 200 gives 0, then 2.
                int alphaToIncreaseWith = mCenterOfViewY / 255 * ANIMATION_SPEED;
                if (alphaToIncreaseWith <= 0) {
                    alphaToIncreaseWith = 2;
                }

                circleArrayList.get(i).radius += 1 * ANIMATION_SPEED;
                circleArrayList.get(i).setAlpha(circleArrayList.get(i).getAlpha() + alphaToIncreaseWith);

                // A ring is recycled once it passes the centre plus RADIUS. With a centre of 510
                // it grows from 80 to 591, which takes 511 updates or roughly 4 s at 8 ms each,
                // while alpha, rising 2 per step, makes the ring transparent after about 127
                // steps.
                if (circleArrayList.get(i).radius > mCenterOfViewY + RADIUS) {

                    circleArrayList.get(i).radius = RADIUS;
                    circleArrayList.get(i).setAlpha(1);
                }
            }
        }
    }

    private class UpdateThread implements Runnable {

        @Override
        public void run() {

            long overshoot;
            long startTime = System.currentTimeMillis();

            // Busy loop with no sleep; it polls the clock until DELAY passes, then posts one
            // update to the main thread. A thread that a later start replaced stops too.
            while (mShouldAnimate && mUpdateThread == Thread.currentThread()) {

                long elapsedTime = System.currentTimeMillis() - startTime;

                if (elapsedTime >= DELAY) {

                    // Carrying the overshoot keeps the cadence steady: if 11 ms elapsed, overshoot
                    // is 3 and startTime moves 3 ms back, so the next message is due 5 ms later.
                    overshoot = elapsedTime - DELAY;
                    updateHandler.sendEmptyMessage(0);
                    startTime = System.currentTimeMillis() - overshoot;
                }
            }
        }
    }
}

/*
 * Starts the camera source only once both parts are there: the source, handed to start, and the
 * surface, reported through surfaceCreated. Whichever arrives second triggers startIfReady, so
 * callers need not order start against surface creation. stop keeps the source, so a surface
 * created later starts it again; release drops it, so a later surface does not.
 */
package com.selvitia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;
import com.selvitia.utils.utils.LogUtils;

import java.io.IOException;

/**
 * Shows the camera picture on a surface; the camera starts once both the source and the surface
 * are there.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;
    private boolean mSurfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
    }

    /**
     * An IOException from starting reaches this caller; the same failure in surfaceCreated is only
     * logged.
     */
    public void start(CameraSource cameraSource) throws IOException {
        mCameraSource = cameraSource;
        startIfReady();
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    /**
     * Both conditions are needed: the camera source cannot start without a surface holder to draw
     * into.
     */
    private void startIfReady() throws IOException {
        if (mCameraSource != null && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startIfReady, which checks this flag.
        mSurfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            LogUtils.LOGE(VIEW_LOG_TAG, "Could not start camera source.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later start call waits for the next surfaceCreated.
        mSurfaceAvailable = false;
    }
}

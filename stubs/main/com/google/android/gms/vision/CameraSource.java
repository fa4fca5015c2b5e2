/*
 * Stand-in for Google Play Services Vision's CameraSource (not served from a registry here).
 * A camera is a device: this keeps the requested settings and whether it runs, and sends no frames.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;

    private final Detector<?> mDetector;
    private boolean mRunning;

    private CameraSource(Detector<?> detector) {
        mDetector = detector;
    }

    /**
     * Only marks it running; a real source opens the camera and feeds frames.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        mRunning = true;
        return this;
    }

    public void stop() {
        mRunning = false;
    }

    public void release() {
        stop();
        mDetector.release();
    }

    public static class Builder {
        private final Detector<?> mDetector;

        public Builder(Context context, Detector<?> detector) {
            mDetector = detector;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(mDetector);
        }
    }
}

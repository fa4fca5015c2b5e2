/*
 * Abstract camera view that inflates a layout chosen by the subclass, finds its
 * CameraSourcePreview, and runs a Play Services vision CameraSource through it. Callers build the
 * source from a detector with setupCameraSource, then start it with startCameraSource, which needs
 * the CAMERA permission. stop pauses the preview and release tears the preview down. The source is
 * built at most once, and it is dropped if starting fails, so setupCameraSource must run again
 * before another start.
 */
package com.selvitia.utils.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.selvitia.utils.R;
import com.selvitia.utils.utils.LogUtils;

import java.io.IOException;

public abstract class CameraPreview extends CameraView {

    private static final String TAG = LogUtils.makeLogTag(CameraPreview.class);

    private static final int REQUESTED_CAMERA_PREVIEW_WIDTH = 1280;
    private static final int REQUESTED_CAMERA_PREVIEW_HEIGHT = 1024;
    private static final float REQUESTED_CAMERA_FPS = 15.0f;

    private CameraSource mCameraSource;
    private CameraSourcePreview mCameraSourcePreview;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mRootView = inflate(context, getCameraPreviewLayout(), null);
        setRootView(mRootView);

        // The cast throws if the view under getCameraSourcePreviewId is not a CameraSourcePreview.
        mCameraSourcePreview = (CameraSourcePreview) mRootView.findViewById(getCameraSourcePreviewId());
    }

    public void checkDetectorOperational(Detector<?> detector) {
        if (!detector.isOperational()) {
            LogUtils.LOGW(TAG, "Detector dependencies are not yet available");

            // Warn the user if the device is low on storage.
            @SuppressWarnings("deprecation")
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the sticky broadcast if one exists, so a
            // non-null result means the low-storage state is currently set.
            boolean hasLowStorage = getContext().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(getContext(), getContext().getString(R.string.low_storage_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setupCameraSource(Detector<?> detector) {
        // Later calls are ignored while a source exists, even if they pass a different detector.
        if (mCameraSource == null) {
            // The application context keeps the source from holding this view's context. Size,
            // frame rate and autofocus are requests to the camera, not guarantees.
            mCameraSource = new CameraSource.Builder(getContext().getApplicationContext(), detector)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedPreviewSize(REQUESTED_CAMERA_PREVIEW_WIDTH, REQUESTED_CAMERA_PREVIEW_HEIGHT)
                    .setRequestedFps(REQUESTED_CAMERA_FPS)
                    .setAutoFocusEnabled(true)
                    .build();
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void startCameraSource() {
        // Does nothing if setupCameraSource has not run or an earlier start failed.
        if (mCameraSource != null) {
            try {
                mCameraSourcePreview.start(mCameraSource);
            } catch (IOException | SecurityException e) {
                LogUtils.LOGE(TAG, "Unable to start camera source", e);
                // Releasing and clearing the source lets the next setupCameraSource build a fresh
                // one instead of reusing a broken instance.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    public void stop() {
        if (mCameraSourcePreview != null) {
            mCameraSourcePreview.stop();
        }
    }

    public void release() {
        if (mCameraSourcePreview != null) {
            // Only the preview is released here. Clearing the reference makes later stop calls
            // no-ops.
            mCameraSourcePreview.release();
            mCameraSourcePreview = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the preview when the view leaves the window, so the camera does not keep running
        // unseen.
        stop();
    }

    @LayoutRes
    public abstract int getCameraPreviewLayout();

    @IdRes
    public abstract int getCameraSourcePreviewId();
}

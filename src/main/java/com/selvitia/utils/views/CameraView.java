/*
 * Adds no members: each constructor passes straight to BaseView, whose constructors call the
 * subclass's init.
 */
package com.selvitia.utils.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base of views that show a camera.
 */
public abstract class CameraView extends BaseView {

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Fills the keyboard panel's four view fields by looking up each id in the source view. Each
 * lookup goes through Utils.findRequiredViewAsType, given the field's name and expected class.
 * unbind nulls the same four fields and drops the target.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class EnterSerialNumberKeyboardView_ViewBinding<T extends EnterSerialNumberKeyboardView> implements Unbinder {
    protected T target;

    @UiThread
    public EnterSerialNumberKeyboardView_ViewBinding(T target, View source) {
        this.target = target;

        target.mSerialInput = Utils.findRequiredViewAsType(source, R.id.keyboard_view_serial_text, "field 'mSerialInput'", EditText.class);
        target.fabCameraButton = Utils.findRequiredViewAsType(source, R.id.camera_scan_button, "field 'fabCameraButton'", FloatingActionButton.class);
        target.connectTextView = Utils.findRequiredViewAsType(source, R.id.keyboard_connect_textView, "field 'connectTextView'", TextView.class);
        target.connectFrame = Utils.findRequiredViewAsType(source, R.id.keyboard_connect_frame, "field 'connectFrame'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSerialInput = null;
        target.fabCameraButton = null;
        target.connectTextView = null;
        target.connectFrame = null;

        this.target = null;
    }
}

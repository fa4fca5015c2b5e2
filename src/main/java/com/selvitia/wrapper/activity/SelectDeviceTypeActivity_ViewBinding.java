package com.selvitia.wrapper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;

/**
 * * Implementation of <code>View</code> binder that binds a {@link SelectDeviceTypeActivity} and the host activity or
 * view it is attached to. The view tree will be searched for the id of the supplied declarations.
 * <p>
 */
public class SelectDeviceTypeActivity_ViewBinding<T extends SelectDeviceTypeActivity> implements Unbinder {
    /**
     * The view this view binder is bound to.
     */
    protected T target;

    @UiThread
    public SelectDeviceTypeActivity_ViewBinding(T target) {
        // The window's decor view is searched, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeviceTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Binding throws if selectDeviceTypeLayout is missing or not a LinearLayout.
        target.selectDeviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.selectDeviceTypeLayout,
                "field 'selectDeviceTypeLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws. Target is cleared only after the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectDeviceTypeLayout = null;

        this.target = null;
    }
}

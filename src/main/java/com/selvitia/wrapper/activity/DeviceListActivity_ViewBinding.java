package com.selvitia.wrapper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;
import com.selvitia.wrapper.view.DeviceSelectView;

/**
 * * Implementation of <code>View</code> binder that binds a {@link DeviceListActivity} and the host activity or view
 * it is attached to. The view tree will be searched for the id of the supplied declarations.
 * <p>
 */
public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
    /**
     * Keeps the clicked view so unbind can remove its listener.
     */
    private View viewFabAddDevices;
    /**
     * The view this view binder is bound to.
     */
    protected T target;

    @UiThread
    public DeviceListActivity_ViewBinding(T target) {
        // This searches the whole window, so the activity must have set its content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mDeviceSelectView = Utils.findRequiredViewAsType(source, R.id.device_select_view,
                "field 'mDeviceSelectView'", DeviceSelectView.class);

        // Binding throws if fab_add_devices is missing. The message names fabOnClick as the method
        // that needed it.
        View view = Utils.findRequiredView(source, R.id.fab_add_devices, "method 'fabOnClick'");
        viewFabAddDevices = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
        // double tap calls fabOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.fabOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws. Target is cleared last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDeviceSelectView = null;

        // Removing the listener stops the view from holding the anonymous class that refers to
        // target.
        viewFabAddDevices.setOnClickListener(null);
        viewFabAddDevices = null;

        this.target = null;
    }
}

/*
 * Connects a DeviceSelectView to its inflated layout: the list, empty message, company and version
 * views are looked up by id and assigned to the target's fields, and clicks on the report frame
 * are routed to reportProblem. Each lookup throws if a required view is missing or has the wrong
 * type. unbind undoes all of this and may be called only once.
 */
package com.selvitia.wrapper.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;

/**
 * * Implementation of <code>View</code> binder that binds a {@link DeviceSelectView} and the host activity or view it is
 * attached to. The view tree will be searched for the id of the supplied declarations.
 * <p>
 */
public class DeviceSelectView_ViewBinding<T extends DeviceSelectView> implements Unbinder {
    /**
     * Kept so unbind can detach the click listener from the report frame.
     */
    private View view2131427471;
    /**
     * The view this view binder is bound to.
     */
    protected T target;

    @UiThread
    public DeviceSelectView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_select_recyclerView,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mBrandCompany = Utils.findRequiredViewAsType(source, R.id.device_select_information_company,
                "field 'mBrandCompany'", TextView.class);
        target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.device_select_information_version,
                "field 'mVersionTextView'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.device_select_no_devices_added,
                "field 'mEmptyView'", TextView.class);

        View view = Utils.findRequiredView(source,
                R.id.device_select_information_report_frame, "method 'reportProblem'");
        view2131427471 = view;
        // After a handled tap, further taps are ignored until the next frame, so one burst of taps
        // opens reportProblem once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reportProblem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mBrandCompany = null;
        target.mVersionTextView = null;
        target.mEmptyView = null;

        // Removing the listener drops the reference it holds to the target view.
        view2131427471.setOnClickListener(null);
        view2131427471 = null;

        this.target = null;
    }
}

/*
 * Fills the target's two fields from source in the constructor, the header frame first, so a
 * missing header id fails before the recycler view is looked up. Unbind nulls both fields and then
 * its own target, and a second unbind throws IllegalStateException.
 */
package com.component.svara.views.calima;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Binds the header frame and the list of DraftShutterModeView from the layout multi_mode_view and clears them on
 * unbind.
 */
public class DraftShutterModeView_ViewBinding<T extends DraftShutterModeView> implements Unbinder {
    protected T target;

    @UiThread
    public DraftShutterModeView_ViewBinding(T target, View source) {
        this.target = target;

        // Same ids as MultiModeView_ViewBinding uses, so both views can inflate one layout.
        target.mHeaderRootFrame = Utils.findRequiredViewAsType(source, R.id.calima_multi_mode_header_root_frame, "field 'mHeaderRootFrame'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.calima_multi_mode_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing both fields lets the target's views be collected even while the target itself
        // stays reachable.
        target.mHeaderRootFrame = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}

package com.selvitia.wrapper.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;

/**
 * * Implementation of <code>View</code> binder that binds a {@link DeviceSelectViewItem} and the host activity or view it is
 * attached to. The view tree will be searched for the id of the supplied declarations.
 * <p>
 */
public class DeviceSelectViewItem_ViewBinding<T extends DeviceSelectViewItem>
        implements Unbinder {

    /**
     * The view this view binder is bound to.
     */
    protected T target;

    @UiThread
    public DeviceSelectViewItem_ViewBinding(T target,
                                            View source) {
        // The target is kept so unbind can clear its fields.
        this.target = target;

        // Each lookup throws if the id is missing or of the wrong type, so the layout must contain
        // all five views.
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.device_select_item_name,
                "field 'mNameTextView'", TextView.class);
        target.mProductModelTextView = Utils.findRequiredViewAsType(source, R.id.device_select_item_product_model,
                "field 'mProductModelTextView'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.device_select_item_status,
                "field 'mStatusTextView'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.device_select_item_icon,
                "field 'mIcon'", ImageView.class);
        target.mSelector =
                Utils.findRequiredView(source, R.id.device_select_item_selector, "field 'mSelector'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mNameTextView = null;
        target.mProductModelTextView = null;
        target.mStatusTextView = null;
        target.mIcon = null;
        target.mSelector = null;
        this.target = null;
    }
}

package com.selvitia.wrapper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;

/**
 * * Implementation of <code>View</code> binder that binds a {@link StartActivity} and the host activity or view it is
 * attached to. The view tree will be searched for the id of the supplied declarations.
 * <p>
 */
public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
    /**
     * The view this view binder is bound to.
     */
    protected T target;

    @UiThread
    public StartActivity_ViewBinding(T target) {
        // The window's decor view is searched, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Binding throws at once if either view is missing or not a TextView, naming the field in
        // the message.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView,
                "field 'mTitleTextView'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView,
                "field 'mDescriptionTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws. Both fields are cleared before target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTextView = null;
        target.mDescriptionTextView = null;

        this.target = null;
    }
}

package com.component.svara.views;

import android.content.Context;

import com.component.svara.R;
import com.selvitia.utils.views.BaseView;

/**
 * An indeterminate spinner shown while the fan is being connected and read.
 */
public class LoadingSpinnerView extends BaseView {

    public LoadingSpinnerView(Context context) {
        super(context);
    }

    /**
     * The BaseView constructors call this, before this class's field initializers run. The layout
     * is inflated without a parent; setRootView attaches it.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.loading_spinner_view, null);
        setRootView(mRootView);
    }
}

package com.selvitia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A view whose subclasses inflate their layout in init and hand it to setRootView.
 */
public abstract class BaseView extends FrameLayout {

    protected Context mContext;
    protected View mRootView;

    public BaseView(Context context) {
        super(context);
        // init runs before subclass field initializers. Values that init stores in initialized
        // subclass fields are overwritten afterwards.
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract void init(Context context);

    /**
     * Makes rootView the only child and binds this view's fields to it.
     */
    protected void setRootView(View rootView) {
        mRootView = rootView;
        // Clearing the old children first keeps a repeated call from stacking layouts. Binding
        // throws if rootView lacks a required view.
        removeAllViews();
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }
}

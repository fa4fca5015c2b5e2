/*
 * Presenter base that registers mEventContext on the default EventBus while a view is attached,
 * and unregisters it when the view drops. This happens only if a subclass sets mShouldUseEventBus
 * before the view is taken, as subclasses do in onCreate.
 */
package com.component.svara.presenters;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter<ViewType> extends Presenter<ViewType> {

    protected boolean mShouldUseEventBus = false;
    protected Object mEventContext = this;

    @Override
    protected void onDropView() {
        if (mShouldUseEventBus) {
            EventBus.getDefault().unregister(mEventContext);
        }

        super.onDropView();
    }

    @Override
    protected void onTakeView(ViewType view) {
        if (mShouldUseEventBus) {
            EventBus.getDefault().register(mEventContext);
        }

        super.onTakeView(view);
    }
}

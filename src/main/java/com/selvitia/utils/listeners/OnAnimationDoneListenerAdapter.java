/*
 * Adapts Android's animation listener so that, when an animation ends, each listener given to the
 * constructor is told in array order. Start and repeat events do nothing.
 */
package com.selvitia.utils.listeners;

import android.view.animation.Animation;

public class OnAnimationDoneListenerAdapter implements Animation.AnimationListener {

    private final OnAnimationDoneListener[] listeners;

    public OnAnimationDoneListenerAdapter(OnAnimationDoneListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (OnAnimationDoneListener listener : listeners) {
            listener.onAnimationDone();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

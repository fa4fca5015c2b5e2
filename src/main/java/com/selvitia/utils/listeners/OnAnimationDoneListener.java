/*
 * Single-method listener notified when an animation has finished.
 */
package com.selvitia.utils.listeners;

public interface OnAnimationDoneListener {
    void onAnimationDone();
}

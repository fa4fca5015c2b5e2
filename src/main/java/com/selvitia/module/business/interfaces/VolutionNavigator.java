/*
 * Handles a request to open a device, starting from the given activity.
 */
package com.selvitia.module.business.interfaces;

import android.app.Activity;

import com.selvitia.module.business.models.VolutionDevice;

public interface VolutionNavigator {
    void handleOpenDeviceEvent(Activity from, VolutionDevice device);
}

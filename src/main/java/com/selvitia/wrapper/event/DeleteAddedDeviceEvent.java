/*
 * Carries the device the user confirmed for deletion from the device list, posted on the event bus
 * with the device just removed. The device can be replaced after construction.
 */
package com.selvitia.wrapper.event;

import com.selvitia.module.business.models.VolutionDevice;

public class DeleteAddedDeviceEvent {
    private VolutionDevice mVolutionDevice;

    public DeleteAddedDeviceEvent(VolutionDevice volutionDevice) {
        mVolutionDevice = volutionDevice;
    }

    public VolutionDevice getDevice() {
        return mVolutionDevice;
    }

    public void setDevice(VolutionDevice volutionDevice) {
        mVolutionDevice = volutionDevice;
    }

}

/*
 * Holds a single device, set once in the constructor and read back through its getter.
 */
package com.selvitia.wrapper.event;

import com.selvitia.module.business.models.VolutionDevice;

public class OpenDeviceEvent {
    private VolutionDevice mVolutionDevice;

    public OpenDeviceEvent(VolutionDevice volutionDevice) {
        mVolutionDevice = volutionDevice;
    }

    public VolutionDevice getDevice() {
        return mVolutionDevice;
    }

}

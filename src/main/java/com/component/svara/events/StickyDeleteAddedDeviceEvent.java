/*
 * Wraps a VolutionDevice reference that can be swapped after construction through setDevice.
 * getDevice returns whichever reference was stored last, including null if null was passed.
 */
package com.component.svara.events;

import com.selvitia.module.business.models.VolutionDevice;

public class StickyDeleteAddedDeviceEvent {

    private VolutionDevice mVolutionDevice;

    public StickyDeleteAddedDeviceEvent(VolutionDevice volutionDevice) {
        mVolutionDevice = volutionDevice;
    }

    public VolutionDevice getDevice() {
        return mVolutionDevice;
    }

    public void setDevice(VolutionDevice volutionDevice) {
        this.mVolutionDevice = volutionDevice;
    }
}

package com.selvitia.wrapper.event;

/**
 * Event posted when the user cancels the delete device pop-up,
 * so that the device list gets refreshed.
 */
public class RefreshDeviceListEvent {
}

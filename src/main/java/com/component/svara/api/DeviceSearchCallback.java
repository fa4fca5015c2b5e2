/*
 * Callback pair reporting a device search's outcome: the found device, or none.
 */
package com.component.svara.api;

public interface DeviceSearchCallback {
    public void onDeviceFound(BluetoothDevice device);
    public void onDeviceNotFound();
}

/*
 * Wraps one found device with its DeviceInfo and pin, which is -1 for address-matched devices.
 * Every operation goes to the BluetoothDeviceApiAdapter singleton, which acts on whichever matcher
 * ACDeviceConnectionManager currently holds rather than on the stored DeviceInfo.
 */
package com.component.svara.api;

import android.content.Context;

import com.component.svara.acdeviceconnection.device.DeviceInfo;

public class BluetoothDevice {

    private Context mContext;
    private DeviceInfo mDeviceInfo;
    private int mPin;

    public BluetoothDevice(Context context, DeviceInfo deviceInfo, int pin) {
        mContext = context;
        mDeviceInfo = deviceInfo;
        mPin = pin;
    }

    public boolean getFactorySettingsChanged() {
        return BluetoothDeviceApiAdapter.getInstance(mContext).svaraGetFactorySettingsChanged();
    }

    public int getSvaraCalimaMode() {
        return BluetoothDeviceApiAdapter.getInstance(mContext).svaraGetMode();
    }

    public String getDescription() {
        return BluetoothDeviceApiAdapter.getInstance(mContext).svaraGetDeviceDescription();
    }

    public void setDescription(String description) {
        BluetoothDeviceApiAdapter.getInstance(mContext).svaraSetDeviceDescription(description);
    }

    public void readParams(Runnable onSuccess) {
        BluetoothDeviceApiAdapter.getInstance(mContext).svaraUpdateParams(onSuccess);
    }

    /**
     * Finishes matching on the current matcher; onSuccess runs on the main thread, and it never
     * runs if no matcher is set or finishMatching yields nothing.
     */
    public void dispose(Runnable onSuccess) {
        BluetoothDeviceApiAdapter.getInstance(mContext).svaraFinishMatching(onSuccess);
    }

    public void setMode(int mode) {
        BluetoothDeviceApiAdapter.getInstance(mContext).svaraSetMode(mode);
    }

    /**
     * Writes parameters given via setMode and setDescription to the device through programParams;
     * onSuccess runs only if that completes without error.
     */
    public void saveChanges(Runnable onSuccess) {
        BluetoothDeviceApiAdapter.getInstance(mContext).svaraProgramParams(onSuccess);
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public int getPin() {
        return mPin;
    }
}

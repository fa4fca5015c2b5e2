/*
 * Record of one device found by a scanner, holding its id, numeric type, address and display name;
 * the fields are set only in the constructor, and match tests whether it is the same device as a
 * stored VolutionDevice.
 */
package com.selvitia.module.business.models;

public class ScannedDeviceInfo {

    private String mDeviceId;
    private int mDeviceType;
    private String mAddress;
    private String mDisplayName;

    public ScannedDeviceInfo(String deviceId, int deviceType, String address, String displayName) {
        this.mDeviceId = deviceId;
        this.mDeviceType = deviceType;
        this.mAddress = address;
        this.mDisplayName = displayName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * True only when both the type and the device id agree; address and display name are not
     * compared, so a device reported at a new address still matches.
     */
    public boolean match(VolutionDevice activeDevice) {
        return mDeviceType == activeDevice.getType()
                && mDeviceId.equals(activeDevice.getDeviceId());
    }

    public String getAddress() {
        return mAddress;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}

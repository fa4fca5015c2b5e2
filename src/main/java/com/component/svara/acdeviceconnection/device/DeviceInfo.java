/*
 * Plain mutable holder of what was found about a device; every field starts null, or 0 for the
 * port, until its setter is called, and nothing checks that the BLE address and the host and port
 * fields agree.
 */
package com.component.svara.acdeviceconnection.device;

/**
 * What a scanner or matcher found out about a device: its id, BLE address or host and port, its
 * names and its device type.
 */
public class DeviceInfo {

    private String mId;
    private String mAddress;
    private String mName;
    private String mDisplayName;
    private String mHost;
    /**
     * Stays 0 until setPort is called, which is the case for any device reached by BLE address
     * instead of host.
     */
    private int mPort;
    private String mDeviceType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }
}

/*
 * Contract for a stored device, with paired getters and setters for names, ids, type, network
 * address and port, availability flag and temperature format.
 */
package com.selvitia.module.business.models;

public interface VolutionDevice {

    String getName();

    void setName(String name);

    String getDisplayName();

    void setDisplayName(String name);

    String getId();

    void setId(String id);

    String getDeviceId();

    void setDeviceId(String deviceId);

    /**
     * Compared with ScannedDeviceInfo's type in match, and with DeviceStatusScanner.getDeviceType
     * to choose which status scanners start.
     */
    int getType();

    void setType(int type);

    String getAddress();

    void setAddress(String address);

    int getPort();

    void setPort(int port);

    void generateId(VolutionDevice device);

    boolean isDeviceAvailable();

    void setDeviceAvailable(boolean deviceAvailable);

    int getTemperatureFormat();

    void setTemperatureFormat(int temperatureFormat);

}

/*
 * Get and set pairs for a stored device record. It holds String identifiers and names, a
 * connection host and port, and int pin, type, unit type and temperature format values. Some of
 * its field names also appear in the Calima and settings records, but this interface declares no
 * link to them.
 */
package io.realm;

public interface SvaraDeviceRealmProxyInterface {
    /**
     * The String fields except id can be null. Code that reads address or host should check for that.
     */
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$host();
    public void realmSet$host(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$svaraDeviceType();
    public void realmSet$svaraDeviceType(String value);
    /**
     * Port, pin, unitType and temperatureFormat are primitive ints, so they cannot be null and
     * read as 0 until set.
     */
    public int realmGet$port();
    public void realmSet$port(int value);
    public String realmGet$displayName();
    public void realmSet$displayName(String value);
    public int realmGet$pin();
    public void realmSet$pin(int value);
    public int realmGet$unitType();
    public void realmSet$unitType(int value);
    public int realmGet$temperatureFormat();
    public void realmSet$temperatureFormat(int value);
}

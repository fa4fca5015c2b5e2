/*
 * Accessor pairs for a device settings record's String name and int unit.
 */
package io.realm;

public interface DeviceSettingsModelRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$unit();
    public void realmSet$unit(int value);
}

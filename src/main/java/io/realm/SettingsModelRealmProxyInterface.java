/*
 * Get and set pairs for a settings record: a boolean hasAddedDevices, a String name and an int
 * mode.
 */
package io.realm;

public interface SettingsModelRealmProxyInterface {
    public boolean realmGet$hasAddedDevices();
    public void realmSet$hasAddedDevices(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$mode();
    public void realmSet$mode(int value);
}

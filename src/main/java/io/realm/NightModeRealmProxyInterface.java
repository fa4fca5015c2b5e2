/*
 * Get and set pairs for a night mode record kept as bytes: an active value plus start and end
 * hours and minutes. Casting an int above 127 to byte wraps, so 200 is stored as -56.
 */
package io.realm;

public interface NightModeRealmProxyInterface {
    public byte realmGet$active();
    public void realmSet$active(byte value);
    public byte realmGet$startHour();
    public void realmSet$startHour(byte value);
    public byte realmGet$endHour();
    public void realmSet$endHour(byte value);
    public byte realmGet$startMinute();
    public void realmSet$startMinute(byte value);
    public byte realmGet$endMinute();
    public void realmSet$endMinute(byte value);
}

/*
 * Get and set pairs for three short fan speed levels (low, medium and high), linked from the
 * Calima device record.
 */
package io.realm;

public interface LevelOfFanSpeedRealmProxyInterface {
    public short realmGet$fanSpeedLow();
    public void realmSet$fanSpeedLow(short value);
    public short realmGet$fanSpeedMedium();
    public void realmSet$fanSpeedMedium(short value);
    public short realmGet$fanSpeedHigh();
    public void realmSet$fanSpeedHigh(short value);
}

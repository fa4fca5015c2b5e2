/*
 * Get and set pairs for a byte temperature limit and two short fan speeds, above and below, linked
 * from the Calima device record.
 */
package io.realm;

public interface TemperatureHeatDistributorRealmProxyInterface {
    public byte realmGet$temperatureLimit();
    public void realmSet$temperatureLimit(byte value);
    public short realmGet$fanSpeedAbove();
    public void realmSet$fanSpeedAbove(short value);
    public short realmGet$fanSpeedBelow();
    public void realmSet$fanSpeedBelow(short value);
}

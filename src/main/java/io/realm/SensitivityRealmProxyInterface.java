/*
 * Get and set pairs for presence and humidity settings, each kept as a byte sensitivity value and
 * a byte active value, linked from the Calima device record.
 */
package io.realm;

public interface SensitivityRealmProxyInterface {
    public byte realmGet$presenceSensitivity();
    public void realmSet$presenceSensitivity(byte value);
    public byte realmGet$humiditySensitivity();
    public void realmSet$humiditySensitivity(byte value);
    public byte realmGet$presenceActive();
    public void realmSet$presenceActive(byte value);
    public byte realmGet$humidityActive();
    public void realmSet$humidityActive(byte value);
}

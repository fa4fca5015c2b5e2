/*
 * Get and set pairs for sensor data linked from the Calima device record: temperature, humidity
 * level, light level and fan speed as shorts, plus current trigger and tbd as bytes. A short holds
 * -32768 to 32767.
 */
package io.realm;

public interface SensorDataRealmProxyInterface {
    public short realmGet$temperature();
    public void realmSet$temperature(short value);
    public short realmGet$humidityLevel();
    public void realmSet$humidityLevel(short value);
    public short realmGet$lightLevel();
    public void realmSet$lightLevel(short value);
    public short realmGet$fanSpeed();
    public void realmSet$fanSpeed(short value);
    public byte realmGet$currentTrigger();
    public void realmSet$currentTrigger(byte value);
    public byte realmGet$tbd();
    public void realmSet$tbd(byte value);
}

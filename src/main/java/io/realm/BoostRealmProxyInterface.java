/*
 * Get and set pairs for a boost record: a byte active value plus short fan speed and time
 * remaining.
 */
package io.realm;

public interface BoostRealmProxyInterface {
    public byte realmGet$active();
    public void realmSet$active(byte value);
    public short realmGet$fanSpeed();
    public void realmSet$fanSpeed(short value);
    public short realmGet$timeRemaining();
    public void realmSet$timeRemaining(short value);
}

/*
 * Get and set pairs for a clock record kept as four bytes, each limited to -128 through 127.
 */
package io.realm;

public interface ClockRealmProxyInterface {
    public byte realmGet$hour();
    public void realmSet$hour(byte value);
    public byte realmGet$minute();
    public void realmSet$minute(byte value);
    public byte realmGet$second();
    public void realmSet$second(byte value);
    public byte realmGet$weekDay();
    public void realmSet$weekDay(byte value);
}

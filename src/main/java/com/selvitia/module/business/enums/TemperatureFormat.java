/*
 * Temperature units; the converter treats UNKNOWN as Celsius.
 */
package com.selvitia.module.business.enums;

public enum TemperatureFormat {
    UNKNOWN,
    CELSIUS,
    FAHRENHEIT
}

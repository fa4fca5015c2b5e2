/*
 * Converts temperatures between the Celsius values used by devices and the unit the user chose,
 * and picks the full or short label for a unit. Every public method treats a null format as
 * UNKNOWN and UNKNOWN as Celsius, so only FAHRENHEIT changes a value or label.
 */
package com.selvitia.module.business.managers;

import android.content.res.Resources;

import com.selvitia.module.business.R;
import com.selvitia.module.business.enums.TemperatureFormat;

public class TemperatureUnitsConverter {
    // Converts a Celsius value to Fahrenheit
    private static double toFahrenheit(double value) {
        // Example: 20 gives 68.
        return value * 9 / 5 + 32;
    }

    /**
     * Fahrenheit to Celsius, the inverse of toFahrenheit: 68 gives 20 and 32 gives 0.
     */
    private static double toCelsius(double value) {
        return (value - 32) * 5 / 9;
    }


    /**
     * Returns the full label string from resources; any format other than FAHRENHEIT, and null,
     * gets the Celsius label.
     */
    public static String getFullTemperatureType(TemperatureFormat format, Resources resources) {
        if (format == null) {
            format = TemperatureFormat.UNKNOWN;
        }
        String temperatureType;
        switch (format) {
            case UNKNOWN:
            case CELSIUS:
                temperatureType = resources.getString(R.string.temperature_system_celsius_full_format);
                break;
            case FAHRENHEIT:
                temperatureType = resources.getString(R.string.temperature_system_fahrenheit_full_format);
                break;
            default:
                temperatureType = resources.getString(R.string.temperature_system_celsius_full_format);
        }
        return temperatureType;
    }

    //Converts user's settings to device values
    public static double toDeviceFormat(double value, TemperatureFormat format) {
        // Null is mapped to UNKNOWN so the switch gets a non-null value; with FAHRENHEIT, 77
        // becomes 25 for the device, and other formats return the value as given.
        if (format == null) {
            format = TemperatureFormat.UNKNOWN;
        }
        switch (format) {
            case UNKNOWN:
            case CELSIUS:
                break;
            case FAHRENHEIT:
                value = toCelsius(value);
                break;
        }
        return value;
    }

    /**
     * Inverse of toDeviceFormat for values read from a device: with FAHRENHEIT, 25 becomes 77, and
     * other formats return the value as given.
     */
    public static double toUserFormat(double value, TemperatureFormat format) {
        if (format == null) {
            format = TemperatureFormat.UNKNOWN;
        }
        switch (format) {
            case UNKNOWN:
            case CELSIUS:
                break;
            case FAHRENHEIT:
                value = toFahrenheit(value);
                break;
        }
        return value;
    }

    /**
     * Returns a string resource id, not text; each of the three formats sets it, so the initial 0
     * is never returned.
     */
    public static int getShortTemperatureType(TemperatureFormat format) {
        if (format == null) {
            format = TemperatureFormat.UNKNOWN;
        }
        int textRes = 0;
        switch (format) {
            case UNKNOWN:
            case CELSIUS:
                textRes = R.string.temperature_system_celsius_short_format;
                break;
            case FAHRENHEIT:
                textRes = R.string.temperature_system_fahrenheit_short_format;
                break;
        }
        return textRes;
    }
}

/*
 * Chooses Celsius or Fahrenheit from a locale's country and provides whole-degree conversions. The
 * two shared instances are built when the class loads and read their short unit labels through the
 * VolutionBusinessModule context, so setContext must run before this class is first used. getFrom
 * returns one of these two shared instances, and getDefault uses the device's default locale.
 */
package com.selvitia.module.business.managers;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.selvitia.module.business.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.TemperatureFormat;

import java.util.Locale;

public class TemperatureUnitsManager {

    /**
     * Built during class loading; a null module context here makes class initialisation fail.
     */
    private static final TemperatureUnitsManager Celsius = new TemperatureUnitsManager(
            getTemperatureUnitFromResources(R.string.temperature_system_celsius_short_format), TemperatureFormat.CELSIUS);
    private static final TemperatureUnitsManager Fahrenheit = new TemperatureUnitsManager(
            getTemperatureUnitFromResources(R.string.temperature_system_fahrenheit_short_format), TemperatureFormat.FAHRENHEIT);
    private final TemperatureFormat type;

    /**
     * Not final: setUnit changes it on the shared instance that every caller of getFrom receives.
     */
    private String unit;

    private TemperatureUnitsManager(String unit, TemperatureFormat type) {
        this.unit = unit;
        this.type = type;
    }

    public static TemperatureUnitsManager getDefault() {
        return getFrom(Locale.getDefault());
    }

    /**
     * Rounds to the nearest degree: 100 gives 38, 75 gives 24, and 0 gives -18.
     */
    public static int getCelsiusFromFahrenheit(int fahrenheit) {
        // The subtraction and multiplication run on ints and the division by 9f runs on floats, so
        // nothing is cut off before rounding: 100 gives 68 * 5 = 340, then 340 / 9 = 37.78, which
        // rounds to 38.
        return Math.round((fahrenheit - 32) * 5 / 9f);
    }

    /**
     * Rounds to the nearest degree: 21 gives 70 (69.8), and 24 gives 75 (75.2).
     */
    public static int getFahrenheitFromCelsius(int celsius) {
        // Rounds the scaled value before adding 32: 21 gives 189 / 5 = 37.8, which rounds to 38,
        // plus 32 gives 70.
        return Math.round(celsius * 9 / 5f) + 32;
    }

    /**
     * Returns Fahrenheit for the eight country codes below and Celsius for any other code,
     * including a locale with no country set.
     */
    public static TemperatureUnitsManager getFrom(Locale locale) {
        String countryCode = locale.getCountry();

        if ("US".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("BS".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("BZ".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("KY".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("PW".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("PR".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("GU".equals(countryCode)) {
            return Fahrenheit;
        }

        if ("VI".equals(countryCode)) {
            return Fahrenheit;
        }

        return Celsius;
    }

    public TemperatureFormat getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Changes the label for every user of this shared instance, not just the caller.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @NonNull
    private static String getTemperatureUnitFromResources(@StringRes int unitResourceId) {
        return VolutionBusinessModule.getInstance().getContext().getResources().getString(unitResourceId);
    }
}

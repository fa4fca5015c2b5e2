/*
 * Shared intent key and fan speed bounds for Svara devices, ordered from the lowest speed to the
 * highest.
 */
package com.component.svara;

public interface SvaraConstants {

    String EXTRA_DATABASE_DEVICE_ID = "id";
    int LOWEST_FAN_SPEED = 975;
    int BASIC_VENTILATION_HIGHEST_PRESENCE_LOWEST_FAN_SPEED = 1675;
    int SENSED_PRESENCE_HIGHEST_HUMIDITY_LOWEST_FAN_SPEED = 2100;
    int HIGHEST_FAN_SPEED = 2400;
}

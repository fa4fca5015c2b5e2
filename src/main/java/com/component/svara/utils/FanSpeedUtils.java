/*
 * Static conversions of a raw fan speed to a rounded airflow figure and to a percentage of 2400.
 */
package com.component.svara.utils;

public class FanSpeedUtils {

    public static int convertToLPS(int currentFanSpeed) {
        // For example, 2400 gives (0.0102564 + 0.0000015602 × 1425) × 2400 ≈ 29.95, which rounds
        // to 30.
        return (int) Math.round((0.01025641025641 + 0.00000156021306 * (currentFanSpeed - 975)) * currentFanSpeed);
    }

    public static int convertToPercent(int currentFanSpeed) {

        if (currentFanSpeed < 0) {
            currentFanSpeed = 0;
        }

        // For example, 1200 gives 50; negative speeds give 0.
        return Math.round(currentFanSpeed / 2400.0f * 100.f);
    }
}

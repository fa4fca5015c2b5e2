/*
 * Converts screen fractions and dp values into pixels using the display metrics of a Resources
 * object. getYFromPercentage scales the screen height by a fraction and can add a 56 dp bar
 * height, which it converts through convertDpToPixel.
 */
package com.selvitia.utils.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static final int ACTION_BAR_HEIGHT = 56;

    /**
     * The percentage is a fraction, not 0–100. For example, height 1920, fraction 0.5 and density
     * 3 gives 960 + 168 = 1128. A zero height returns 0 without adding the bar.
     */
    public static float getYFromPercentage(Resources resources, float percentage, boolean includeActionBarHeight) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int yPixels = displayMetrics.heightPixels;
        float yVal = 0;
        if (!includeActionBarHeight) {
            if (yPixels != 0) {
                yVal = yPixels * percentage;
            }
        } else {
            if (yPixels != 0) {
                yVal = (yPixels * percentage) + convertDpToPixel(resources, ACTION_BAR_HEIGHT);
            }
        }
        return yVal;
    }

    public static int getScreenHeight(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static float convertDpToPixel(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so the float
        // returned is always a whole number.
        return (int) (px + 0.5);
    }
}

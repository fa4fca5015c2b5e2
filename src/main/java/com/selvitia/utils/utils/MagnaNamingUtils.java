/*
 * Measures names by their UTF-8 byte length against a 31-byte limit and shortens names that exceed
 * it; the character limit equals the byte limit.
 */
package com.selvitia.utils.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class MagnaNamingUtils {

    public static final int MAX_MAGNA_NAME_LENGTH = 31;
    private static final int MAX_MAGNA_NAME_LENGTH_IN_BYTES = MAX_MAGNA_NAME_LENGTH;

    private static final String CHARSET_NAME = "UTF-8";

    public static boolean isMaxLength(String stringToCheck) {
        try {
            byte[] utf8 = stringToCheck.getBytes(CHARSET_NAME);
            // Uses >= while convertToDeviceString uses >, so a name of exactly 31 bytes counts as
            // full yet is kept whole.
            if (utf8.length >= MAX_MAGNA_NAME_LENGTH_IN_BYTES)
                return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    // Drops last characters until the UTF-8 form fits the device limit
    public static String convertToDeviceString(String stringToConvert) {
        if (!TextUtils.isEmpty(stringToConvert)) {
            try {
                byte[] utf8 = stringToConvert.getBytes(CHARSET_NAME);
                // Removes one char per recursive call. Example: twelve three-byte characters (36
                // bytes) become eleven (33), then ten (30), which is returned. Null or empty input
                // is returned unchanged.
                if (utf8.length > MAX_MAGNA_NAME_LENGTH_IN_BYTES)
                    return convertToDeviceString(stringToConvert.substring(0, stringToConvert.length() - 1));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                stringToConvert = "";
            }
        }

        return stringToConvert;
    }
}

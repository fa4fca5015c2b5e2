package com.selvitia.utils.utils;

import android.util.Log;

/**
 * Log tags and calls over android.util.Log.
 */
public class LogUtils {

    // Log tags may be at most 23 characters long.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        // Longer names are cut to their first 23 characters. A 30-character class name loses its
        // last 7.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }
}

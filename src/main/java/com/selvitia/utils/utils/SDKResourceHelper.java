/*
 * Loads colors, drawables and color state lists, using the theme-aware Resources overloads on
 * newer API levels and the older overloads below them.
 */
package com.selvitia.utils.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class SDKResourceHelper {

    @SuppressWarnings("all")
    public static int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // Below API 23 (M) the theme-less call is used; from 23 the context theme resolves themed
        // color attributes.
        if (version < Build.VERSION_CODES.M) {
            return context.getResources().getColor(id);
        } else {
            return context.getResources().getColor(id, context.getTheme());
        }
    }

    @SuppressWarnings("all")
    public static Drawable getDrawable(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // Drawables switch at LOLLIPOP_MR1 instead of M, so from API 22 the theme is passed here,
        // one level earlier than colors.
        if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getDrawable(id);
        } else {
            return context.getResources().getDrawable(id, context.getTheme());
        }
    }

    @SuppressWarnings("all")
    public static ColorStateList getColorStateList(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return context.getResources().getColorStateList(id);
        } else {
            return context.getResources().getColorStateList(id, context.getTheme());
        }
    }
}

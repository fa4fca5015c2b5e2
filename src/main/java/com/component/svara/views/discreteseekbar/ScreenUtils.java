package com.component.svara.views.discreteseekbar;

import android.content.Context;

public class ScreenUtils {

    /**
     * Density-independent pixels to pixels for this screen, e.g. 60 dp at density 2.0 is 120.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // The result is not rounded. Callers that need whole pixels must round it.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

package com.selvitia.utils.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A new Handler is made on each call. Off the main thread, this returns before
            // runnable runs.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

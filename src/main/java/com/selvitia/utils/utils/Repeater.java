/*
 * Runs a task once at once on start, then every period milliseconds on the main thread until stop.
 */
package com.selvitia.utils.utils;

import android.os.Handler;
import android.os.Looper;

public class Repeater {
    private final long period;
    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public Repeater(Runnable task, long period) {
        this.task = task;
        this.period = period;
    }

    public void start() {
        running = true;
        task.run();
        scheduleNext();
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleNext() {
        // The next run is posted only after a run ends, so gaps are measured between runs. stop
        // clears both the flag and pending posts.
        handler.postDelayed(() -> {
            if (running) {
                task.run();
                scheduleNext();
            }
        }, period);
    }
}

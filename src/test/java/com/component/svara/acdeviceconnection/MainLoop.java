package com.component.svara.acdeviceconnection;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock going on as the real one does, until a condition holds;
 * fails after 20 seconds.
 */
public final class MainLoop {

    private MainLoop() {
    }

    public static void runUntil(String what, BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // A do-while loop, so the looper is idled at least once even when the condition already
        // holds on entry.
        do {
            if (System.nanoTime() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // The fake clock moves on 10 ms and then real time passes 10 ms, so looper delays and
            // real socket threads stay roughly in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!done.getAsBoolean());
    }
}

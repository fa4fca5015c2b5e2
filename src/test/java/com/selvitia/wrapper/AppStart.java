package com.selvitia.wrapper;

import android.app.Activity;

import com.component.svara.standin.FanStandIn;
import com.component.svara.standin.MagnaStandIn;

import org.junit.Test;

/**
 * The README's start command: starts the app at its launcher activity, with a fan and an MDSDP
 * device nearby, and prints what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // Registered before launch, so the first scan finds it.
        new FanStandIn("12345678", FanStandIn.NAME).register();
        MagnaStandIn device = new MagnaStandIn("va:ka:01", "Hall", "user", "key").start();
        try {
            Activity shown = AppRunner.launch();
            System.out.println("== " + shown.getClass().getSimpleName());
            System.out.print(AppRunner.screenText(shown));
        } finally {
            // Stopped even when launch fails, so the device never outlives the test.
            device.stop();
        }
    }
}

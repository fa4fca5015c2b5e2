package com.selvitia.wrapper;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command: starts the app at its launcher activity and prints what the screen
 * shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity shown = AppRunner.launch();
        System.out.println("== " + shown.getClass().getSimpleName());
        System.out.print(AppRunner.screenText(shown));
    }
}

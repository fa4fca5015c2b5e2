/*
 * With nothing saved, the launcher activity and any activities it starts end at StartActivity. Its
 * visible texts, collected by AppRunner.screenText, include the welcome lines.
 */
package com.selvitia.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvitia.wrapper.activity.StartActivity;

import org.junit.Test;

public class StartScreenTest extends AppTest {

    @Test
    public void firstLaunchWithNothingSavedShowsTheStartScreen() {
        Activity shown = AppRunner.launch();

        assertEquals(StartActivity.class, shown.getClass());
        String text = AppRunner.screenText(shown);
        assertTrue(text, text.contains("Welcome to Fan Setup"));
        assertTrue(text, text.contains("setting up your Manufacturer fan"));
    }
}

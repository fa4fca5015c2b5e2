/*
 * Checks the two wall-switch mode screens after opening the saved fan in modes 2 and 3: one with
 * an extended running time and one without. Both slide the speed bar to its lowest and wait for
 * the new speed levels and a test boost. The extended screen also writes the chosen running time,
 * while the other hides its options button.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import org.junit.Test;

public class WallSwitchScreensTest extends ModeScreenTest {

    @Test
    public void extendedRuntimeWritesTheSpeedAndTheRunningTime() {
        // Unit 2 saves the fan with its speeds in l/s.
        unit = 2;
        WallSwitchExtendedRuntimeActivity screen = open(2);
        assertShows(screen, "Bathroom\n28 l/s\n25 l/s\n30 l/s\nOptions");
        slideToLowest(screen);
        click(screen.findViewById(R.id.fan_speed_options_button));
        assertTrue(((RadioButton) screen.findViewById(R.id.extended_runtime_fifteen_minutes_radio_button)).isChecked());
        click(screen.findViewById(R.id.extended_runtime_sixty_minutes_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 0, 60);
    }

    @Test
    public void withoutExtendedRuntimeWritesTheSpeed() {
        Activity screen = open(3);
        assertShows(screen, "Bathroom\nSpeed 94%\nSpeed 88%\nSpeed 100%");
        assertEquals(View.GONE, screen.findViewById(R.id.fan_speed_options_button).getVisibility());
        slideToLowest(screen);
    }

    /** Slides the speed to 2100 rpm, which the fan also runs as a test. */
    private void slideToLowest(Activity screen) {
        View seekBar = screen.findViewById(R.id.fan_speed_seek_bar);
        slide(seekBar, 0);
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2100, 1750, 1000));
        // Worked through the shorts helper, 2100 = 8 × 256 + 52 gives the pair 0x34, 0x08, and
        // that same pair follows the boost's on flag.
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x34, 0x08, 0x84, 0x03);
    }
}

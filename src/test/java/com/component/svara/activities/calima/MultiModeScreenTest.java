package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class MultiModeScreenTest extends ModeScreenTest {

    @Test
    public void theListShowsTheFanAndWritesEachChange() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Both hours wrap at midnight: at hour 0, from is 23 and to is 2; at hour 23, from is 22
        // and to is 1.
        int from = (hour + 23) % 24, to = (hour + 2) % 24;
        // Silent hours off, from the hour before now to two hours on: switched on, they hold now.
        fan.set(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 0, from, 0, to, 0).set(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 2)
                .set(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2300, 1900, 1200))
                // The fan runs for sensed presence.
                .set(PaxUuid.CHARACTERISTIC_SENSOR_DATA, 45, 0, 21, 0, 100, 0, 0xE8, 0x03, 2, 0);
        MultiModeActivity screen = open(0);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.calima_multi_mode_recycler_view);
        // The status line depends on the seeded sensor data arriving, so it is awaited before the
        // full-text check.
        runUntil("the status line", () -> text(screen).contains("Sensed presence at 79%"));
        assertShows(screen, "Bathroom\nBoost\nSensed presence at 79%\nSensors\nBasic ventilation\n50%\nSensed presence\n79%");
        // Scrolling row 5 into view binds the lower rows so that their text can be read.
        row(list, 5);
        assertShows(screen, "Sensed humidity\n96%\nSilent hours\n" + String.format("%02d:00\n%02d:00", from, to) + "\nAutomatic cycles\nLevel 2");

        click(screen.findViewById(R.id.boost_toggle_button));
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x60, 0x09, 0x84, 0x03);
        click(screen.findViewById(R.id.boost_toggle_button));
        // Switching boost off again writes all five bytes as zero.
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 0, 0, 0, 0, 0);

        click(rowSwitch(list, 0));
        // Switching the sensors row off clears the first and third bytes; switching it back on
        // sets them to 1 again.
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 0, 2, 0, 2);
        assertShows(screen, "Sensors\nFan speed\n50%\nSilent hours");
        click(rowSwitch(list, 0));
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 2, 1, 2);

        click(rowSwitch(list, 4));
        // Only the first byte changes, from 0 to 1; both hours stay as seeded.
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, from, 0, to, 0);
        runUntil("the silent status", () -> text(screen).contains("Silent hours at 50%"));
        // Boost is refused in silent hours.
        click(screen.findViewById(R.id.boost_toggle_button));
        // Because silent hours now hold, the boost click only shows a toast, and the boost
        // characteristic stays all zero further down.
        assertEquals(screen.getString(R.string.boost_denied), ShadowToast.getTextOfLatestToast());
        ((Spinner) row(list, 4).findViewById(R.id.time_spinner_to)).setSelection(3, false);
        // The end spinner's position is the hour itself, so picking position 3 writes 3 as the end
        // hour.
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, from, 0, 3, 0);
        assertArrayEquals(new byte[5], fan.bytes(PaxUuid.CHARACTERISTIC_BOOST));
        ((Spinner) row(list, 4).findViewById(R.id.time_spinner_from)).setSelection(22, false);
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, 22, 0, 3, 0);
        // Picked back to the hour the screen opened with.
        ((Spinner) row(list, 4).findViewById(R.id.time_spinner_from)).setSelection(from, false);
        // Picking the seeded hour again must still write, because by now the fan holds 22.
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, from, 0, 3, 0);
        click(rowSwitch(list, 4));
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 0, from, 0, 3, 0);

        ((Spinner) row(list, 5).findViewById(R.id.level_spinner)).setSelection(2, false);
        // Spinner position 2 writes level 3. Switching the row off writes 0, and switching it on
        // again writes level 1 rather than restoring 3.
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 3);
        click(rowSwitch(list, 5));
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 0);
        click(rowSwitch(list, 5));
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 1);
        row(list, 5);
        assertShows(screen, "Automatic cycles\nLevel 1");
    }

    @Test
    public void theSpeedsAndOptionsReachTheFanWithALiveTest() {
        MultiModeActivity screen = open(0);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.calima_multi_mode_recycler_view);

        // Row 1 opens a speed screen. While the user slides its bar, the chosen speed runs as a
        // boost and is also stored among the speed levels.
        click(row(list, 1));
        assertShows(screen, "Speed 42%\nSpeed 41%\nSpeed 70%");
        View seekBar = screen.findViewById(R.id.fan_speed_seek_bar);
        slide(seekBar, seekBar.getWidth());
        // The chosen speed runs as a boost while the user tests it.
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x8B, 0x06, 0x84, 0x03);
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2250, 1750, 1675));
        click(screen.findViewById(R.id.fan_speed_options_button));
        click(((ViewGroup) screen.findViewById(R.id.weekdays_switch_frame)).getChildAt(0));
        awaitFan(PaxUuid.CHARACTERISTIC_BASIC_VENTILATION, 1, 0);
        click(((ViewGroup) screen.findViewById(R.id.weekends_switch_frame)).getChildAt(0));
        awaitFan(PaxUuid.CHARACTERISTIC_BASIC_VENTILATION, 1, 1);
        back(screen, 2);
        // Two backs leave the detail screen, and the test boost is cleared.
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 0, 0, 0, 0, 0);

        click(row(list, 2));
        slide(seekBar, 0);
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2250, 1675, 1675));
        click(screen.findViewById(R.id.fan_speed_options_button));
        // These defaults must be the ones checked before any option is changed.
        assertTrue(checked(screen, R.id.medium_sensitivity_radio_button) && checked(screen, R.id.running_time_fifteen_minutes_radio_button)
                && checked(screen, R.id.delayed_start_no_delay_radio_button));
        click(screen.findViewById(R.id.high_sensitivity_radio_button));
        // Here high sensitivity changes only the last byte, from 2 to 3. In row 3 below, low
        // sensitivity changes the second byte instead.
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 2, 1, 3);
        click(screen.findViewById(R.id.running_time_thirty_minutes_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 0, 30);
        click(screen.findViewById(R.id.delayed_start_ten_minutes_radio_button));
        // Delay and running time share one characteristic: the delay goes in the first byte and
        // the minutes in the second.
        awaitFan(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 10, 30);
        back(screen, 2);

        click(row(list, 3));
        slide(seekBar, seekBar.getWidth());
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2400, 1675, 1675));
        click(screen.findViewById(R.id.fan_speed_options_button));
        click(screen.findViewById(R.id.low_sensitivity_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 1, 1, 3);
        click(screen.findViewById(R.id.no_detection_radio_button));
        // No detection clears only the first byte and keeps the chosen sensitivity.
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 0, 1, 1, 3);
        back(screen, 2);
        row(list, 3);
        assertShows(screen, "Basic ventilation\n70%\nSensed presence\n70%\nSensed humidity\n100%");
    }

    private static boolean checked(Activity screen, int radioButton) {
        // Reads whether the radio button with the given id is checked on the current screen.
        return ((RadioButton) screen.findViewById(radioButton)).isChecked();
    }
}

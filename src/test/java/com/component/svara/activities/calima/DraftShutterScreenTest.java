/*
 * Checks that the draft-shutter mode screen shows the fan's seeded night-mode and sensor values,
 * and that each control writes its characteristic. Every action is followed by awaitFan with the
 * bytes expected afterwards, so a missing or wrong write fails that step. The silent hours are set
 * around the current hour, so turning them on makes them active at once. The test relies on that
 * for the silent status line and for boost being refused.
 */
package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class DraftShutterScreenTest extends ModeScreenTest {

    @Test
    public void theDraftShutterScreenShowsTheFanAndWritesEachChange() {
        unit = 1;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // from is an hour before now and to two hours after, wrapping at midnight: at hour 0 from
        // is 23 and to is 2, at hour 22 from is 21 and to is 0.
        int from = (hour + 23) % 24, to = (hour + 2) % 24;
        // The night-mode record starts with 0, and later writes show that byte as 1 when silent
        // hours are on and 0 when off, with the hours kept in the other bytes.
        fan.set(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 0, from, 0, to, 0)
                .set(PaxUuid.CHARACTERISTIC_SENSOR_DATA, 45, 0, 21, 0, 100, 0, 0xE8, 0x03, 3, 0);
        DraftShutterModeActivity screen = open(1);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.calima_multi_mode_recycler_view);
        // The fan's values are read in after the screen opens, so the status line is awaited
        // before the full text check.
        runUntil("the status line", () -> text(screen).contains("Sensed humidity 2250 rpm"));
        assertShows(screen, "Bathroom\nBoost\nSensed humidity 2250 rpm\nFan speed\nSensed presence\n1750 rpm\nSensed humidity\n2250 rpm");
        row(list, 4);
        assertShows(screen, "Silent hours\n" + String.format("%02d:00\n%02d:00", from, to) + "\nAutomatic cycles\nLevel 1");

        click(screen.findViewById(R.id.boost_toggle_button));
        // Turning boost on writes a nonzero record; turning it off writes all zeros.
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x60, 0x09, 0x84, 0x03);
        click(screen.findViewById(R.id.boost_toggle_button));
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 0, 0, 0, 0, 0);

        click(row(list, 1));
        View seekBar = screen.findViewById(R.id.fan_speed_seek_bar);
        // Sliding to the full width changes the fan speed, which writes both a boost record and
        // the speed levels.
        slide(seekBar, seekBar.getWidth());
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x34, 0x08, 0x84, 0x03);
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2250, 2100, 1000));
        click(screen.findViewById(R.id.fan_speed_options_button));
        click(screen.findViewById(R.id.low_sensitivity_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 2, 1, 1);
        click(screen.findViewById(R.id.running_time_sixty_minutes_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 0, 60);
        click(screen.findViewById(R.id.delayed_start_five_minutes_radio_button));
        awaitFan(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 5, 60);
        // Going back out of the options and speed screens writes an all-zero boost record again.
        back(screen, 2);
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 0, 0, 0, 0, 0);

        click(row(list, 2));
        // The same seek bar view is reused for row 2; sliding to 0 gives the 2100 written below.
        slide(seekBar, 0);
        awaitFan(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, shorts(2100, 2100, 1000));
        click(screen.findViewById(R.id.fan_speed_options_button));
        click(screen.findViewById(R.id.high_sensitivity_radio_button));
        // Low sensitivity wrote 2 in the second byte and high writes 3.
        awaitFan(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 3, 1, 1);
        back(screen, 2);
        assertShows(screen, "Sensed presence\n2100 rpm\nSensed humidity\n2100 rpm");

        click(rowSwitch(list, 3));
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, from, 0, to, 0);
        // Because now lies between from and to, enabling silent hours makes them active, and boost
        // is then refused with a toast.
        runUntil("the silent status", () -> text(screen).contains("Silent hours 1000 rpm"));
        click(screen.findViewById(R.id.boost_toggle_button));
        assertEquals(screen.getString(R.string.boost_denied), ShadowToast.getTextOfLatestToast());
        ((Spinner) row(list, 3).findViewById(R.id.time_spinner_from)).setSelection(21, false);
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, 21, 0, to, 0);
        ((Spinner) row(list, 3).findViewById(R.id.time_spinner_to)).setSelection(4, false);
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, 21, 0, 4, 0);
        // Picked back to the hour the screen opened with.
        ((Spinner) row(list, 3).findViewById(R.id.time_spinner_to)).setSelection(to, false);
        // The write must happen even though the value equals the one the screen opened with.
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 1, 21, 0, to, 0);

        click(rowSwitch(list, 4));
        // Turning automatic cycles on writes level 1, and picking index 1 writes level 2.
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 1);
        ((Spinner) row(list, 4).findViewById(R.id.level_spinner)).setSelection(1, false);
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 2);
        // Silent hours turned off refresh the list; the picked level stays shown.
        click(rowSwitch(list, 3));
        awaitFan(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 0, 21, 0, to, 0);
        row(list, 4);
        // Shows that the refreshed row still shows the level that was picked.
        assertShows(screen, "Automatic cycles\nLevel 2");
        click(rowSwitch(list, 4));
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 0);
        click(rowSwitch(list, 4));
        awaitFan(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 1);
        row(list, 4);
        // After turning it off and on again, the row and the written value are back to level 1.
        assertShows(screen, "Automatic cycles\nLevel 1");
    }
}

package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.utils.PaxUuid;
import com.component.svara.models.SvaraDevice;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.wrapper.activity.StartActivity;

import org.junit.Test;

import java.util.Arrays;

public class ModeSettingsTest extends ModeScreenTest {

    @Test
    public void theUnitIsStoredAndTheNewNameReachesTheFan() {
        MultiModeActivity screen = open(0);
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(screen);
        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.show_rpm));
        // The stored device is polled until its unit reads 1, which is rpm in the base class's
        // numbering.
        runUntil("the stored unit", () -> ((SvaraDevice) storage.readAddedDevices().get(0)).getUnitType() == 1);
        // Switched back to the unit the screen opened with, and on again.
        click(screen.findViewById(R.id.show_percentage));
        runUntil("the stored unit back", () -> ((SvaraDevice) storage.readAddedDevices().get(0)).getUnitType() == 0);
        click(screen.findViewById(R.id.show_rpm));
        runUntil("the stored unit", () -> ((SvaraDevice) storage.readAddedDevices().get(0)).getUnitType() == 1);
        // One back closes the settings, and the main view must now show the basic speed in rpm
        // rather than percent.
        back(screen, 1);
        assertShows(screen, "Basic ventilation\n1000 rpm");

        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.device_settings_change_name_button));
        // The rename dialog lives in a fragment, so it is looked up by the tag the dialog class
        // exposes and its AlertDialog is taken from there.
        AlertDialog rename = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ChangeDeviceNameDialog.TAG)).getDialog();
        EditText name = (EditText) rename.findViewById(R.id.device_name_edit_text);
        assertEquals("Bathroom", name.getText().toString());
        name.setText("Kitchen");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name goes out in its 20-byte field.
        awaitFan(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION, Arrays.copyOf(new int[]{'K', 'i', 't', 'c', 'h', 'e', 'n'}, 20));
        // The storage already holds the new display name once the fan holds the written bytes.
        assertEquals("Kitchen", storage.readAddedDevices().get(0).getDisplayName());
        runUntil("the new name", () -> text(screen).contains("Kitchen\n%\nrpm"));
        // Two backs leave the mode screen as well, so the fan's row can be clicked again from the
        // list that stays open.
        back(screen, 2);

        // Opened again, the screen shows the fan's new name and the stored unit.
        Activity again = next(clickFanRow());
        assertShows(again, "Kitchen\nBoost\n");
        assertShows(again, "Basic ventilation\n1000 rpm");
        assertEquals("Kitchen", storage.readAddedDevices().get(0).getDisplayName());
    }

    @Test
    public void recreatedModeScreensStillOpenTheirSettingsAndOptions() {
        // Modes 0 to 4 are opened in turn. Only the first round saves the fan; later rounds reuse
        // the saved fan and the open list.
        for (int mode : new int[]{0, 1, 2, 3, 4}) {
            fan.setMode(mode);
            // The recreated screen must still wire its settings button, and in mode 0 also its
            // rows, after a configuration change.
            Activity screen = recreate(next(mode == 0 ? clickSavedFan() : clickFanRow()));
            if (mode == 0) {
                click(row((RecyclerView) screen.findViewById(R.id.calima_multi_mode_recycler_view), 1));
                assertNotNull(screen.findViewById(R.id.fan_speed_seek_bar));
                back(screen, 1);
            }
            click(screen.findViewById(R.id.toolbar_settings_button_core));
            assertNotNull(screen.findViewById(R.id.show_rpm));
            // Finishing the screen lets the next show close it before the next mode's screen
            // starts.
            screen.finish();
        }
    }

    @Test
    public void resetValuesThenFactoryResetForgetsTheFanAndRestartsTheApp() {
        Activity screen = open(2);
        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.device_settings_reset_values_button));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Reset values writes one byte to the reset characteristic and then closes the screen, but
        // keeps the fan saved so it can be opened again below.
        awaitFan(PaxUuid.CHARACTERISTIC_RESET, 0x55);
        runUntil("the screen to close", screen::isFinishing);

        Activity again = next(clickFanRow());
        click(again.findViewById(R.id.toolbar_settings_button_core));
        click(again.findViewById(R.id.device_settings_reset_button));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The factory reset writes a different byte from reset values, and then the fan is
        // forgotten.
        awaitFan(PaxUuid.CHARACTERISTIC_RESET, 0x88);
        // The launcher is the second activity started after the reset, not the first, hence the
        // two calls.
        assertEquals(StartActivity.class, next(next(again)).getClass());
        assertTrue(SvaraDatabaseStorage.getInstance(again).readAddedDevices().isEmpty());
    }

    @Test
    public void deleteDeviceForgetsTheFanAndRestartsTheApp() {
        Activity screen = open(4);
        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.device_settings_delete_button));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The delete leads to the same restart and the same empty device store as the factory
        // reset.
        assertEquals(StartActivity.class, next(next(screen)).getClass());
        assertTrue(SvaraDatabaseStorage.getInstance(screen).readAddedDevices().isEmpty());
    }

    @Test
    public void aDroppedLinkShowsTheConnectionLostDialog() {
        Activity screen = open(3);
        fan.dropLink();
        runUntil("the dialog", () -> dialog() != null && dialog().isShowing());
        assertEquals(screen.getString(R.string.connection_was_lost), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}

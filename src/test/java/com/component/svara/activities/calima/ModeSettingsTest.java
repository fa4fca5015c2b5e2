package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.utils.PaxUuid;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;

import org.junit.Test;

import java.util.Arrays;

public class ModeSettingsTest extends ModeScreenTest {

    @Test
    public void theUnitIsStoredAndTheNewNameReachesTheFan() {
        MultiModeActivity screen = open(0);
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(screen);
        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.show_rpm));
        runUntil("the stored unit", () -> storage.readAddedDevice(saved.getId()).getUnitType() == 1);
        back(screen, 1);
        assertShows(screen, "Basic ventilation\n1000 rpm");

        click(screen.findViewById(R.id.toolbar_settings_button_core));
        click(screen.findViewById(R.id.device_settings_change_name_button));
        AlertDialog rename = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ChangeDeviceNameDialog.TAG)).getDialog();
        EditText name = (EditText) rename.findViewById(R.id.device_name_edit_text);
        assertEquals("Bathroom", name.getText().toString());
        name.setText("Kitchen");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name goes out in its 20-byte field.
        awaitFan(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION, Arrays.copyOf(new int[]{'K', 'i', 't', 'c', 'h', 'e', 'n'}, 20));
        assertShows(screen, "Kitchen\n%\nrpm");
        back(screen, 2);

        // Opened again, the screen shows the fan's new name and the stored unit.
        Activity again = next(clickFanRow());
        assertShows(again, "Kitchen\nBoost\n");
        assertShows(again, "Basic ventilation\n1000 rpm");
        assertEquals("Kitchen", storage.readAddedDevice(saved.getId()).getDisplayName());
    }
}

/*
 * Drives the add-device flow through the app's own screens: it launches the start activity, clicks
 * a user-type button, starts the add-device activity from the intent that click fires, then types
 * a serial key by key. The wizard then talks to a registered FanStandIn or to a MagnaStandIn.
 * Results are checked in the fan's characteristic bytes, the devices kept by SvaraDatabaseStorage,
 * screen text, toasts and dialogs, and work posted to the main looper is awaited with runUntil.
 * allowLocation grants fine location and turns on GPS before each test. mStart and mAddIntent keep
 * the start activity and its intent so a test can hand a result back.
 */
package com.component.svara.activities;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.utils.PaxUuid;
import com.component.svara.models.SvaraDevice;
import com.component.svara.standin.FanStandIn;
import com.component.svara.standin.MagnaStandIn;
import com.component.svara.utils.OcrDetectorProcessor;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.wrapper.AppRunner;
import com.selvitia.wrapper.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

public class AddDeviceJobsTest extends AppTest {

    /**
     * Its serial is the 12345678 typed in most tests; a test must call register before the wizard
     * can find it.
     */
    private final FanStandIn mFan = new FanStandIn("12345678", FanStandIn.NAME);
    private Activity mStart;
    private Intent mAddIntent;

    @Before
    public void allowLocation() {
        // Both must be in place before the add-device screen opens; the Bluetooth-off test turns
        // GPS off again after this has run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts the app, picks the user type on the start screen and opens the add-device screen. */
    private Activity openAddDevice(int userTypeButton) {
        // Kept in fields because anEndUserNamesTheFan later sends the add screen's result back to
        // this activity with this intent.
        mStart = AppRunner.launch();
        mStart.findViewById(userTypeButton).performClick();
        mAddIntent = shadowOf(mStart).getNextStartedActivity();
        return AppRunner.start(mAddIntent);
    }

    /** The activity that the add-device screen started last. */
    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls give
        // successive started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the serial into its field key by key, as the keyboard does, and clicks Connect. */
    private static void typeSerialAndConnect(Activity add, String serial) {
        EditText field = add.findViewById(R.id.keyboard_view_serial_text);
        // Clearing first lets a second call replace a code typed earlier, as
        // aShortOrUnknownSerialIsRefused needs.
        field.getText().clear();
        // The virtual keyboard map turns each character into real key events, so the field's key
        // handling runs as it would for a user, unlike setText; the assertion below shows that no
        // key was dropped.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(serial.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        assertEquals(serial, field.getText().toString());
        add.findViewById(R.id.keyboard_connect_frame).performClick();
    }

    private static void nameTheFan(Activity add, String name) {
        // The name field exists only once the fan has connected, so it is polled for before use.
        runUntil("the name field", () -> add.findViewById(R.id.device_name_edit_text) != null);
        EditText field = add.findViewById(R.id.device_name_edit_text);
        field.setText(name);
        // Sends the Done action the keyboard's Done key would, which submits the name.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void answer(Activity add, String question, int button) {
        // Waits for the question text so the click lands on the step that asks it, not on an
        // earlier one.
        runUntil(question, () -> AppRunner.screenText(add).contains(question));
        add.findViewById(button).performClick();
    }

    private static List<VolutionDevice> saved() {
        return SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication()).readAddedDevices();
    }

    private String fanDescription() {
        // trim drops leading and trailing characters up to U+0020, NUL included, so padding around
        // the written name does not count.
        return new String(mFan.bytes(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void anEndUserNamesTheFanAnswersTheQuestionsAndFinalises() {
        mFan.register();
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
        typeSerialAndConnect(add, "12345678");
        nameTheFan(add, "Kitchen");
        answer(add, "wall switch?", R.id.step_wizard_yes_button);
        answer(add, "T-connector?", R.id.step_wizard_yes_button);
        // Two yes answers lead to this result text and, below, to mode byte 2.
        runUntil("the result", () -> AppRunner.screenText(add).contains("set up to run from the wall switch with extended runtime"));
        add.findViewById(R.id.standard_wizard_complete_finalise_button).performClick();
        runUntil("the end of the wizard", add::isFinishing);

        assertEquals("Kitchen", fanDescription());
        assertEquals(2, mFan.bytes(PaxUuid.CHARACTERISTIC_MODE)[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The saved entry keeps the typed name as display name, "Fan" as name and the serial as
        // the PIN.
        SvaraDevice device = (SvaraDevice) saved().get(0);
        assertEquals("Kitchen", device.getDisplayName());
        assertEquals("Fan", device.getName());
        assertEquals(12345678, device.getPin());

        // Feeds the add screen's OK result back to the start activity, and follow returns the
        // activity that result makes it start.
        shadowOf(mStart).receiveResult(mAddIntent, Activity.RESULT_OK, null);
        Activity list = AppRunner.follow(mStart);
        // A list row joins display name, device name and status with line breaks.
        runUntil("the device in the list", () -> AppRunner.screenText(list).contains("Kitchen\nFan\nAvailable"));
    }

    @Test
    public void cancellingTheFinishedWizardSavesNothing() {
        mFan.register();
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
        typeSerialAndConnect(add, "12345678");
        nameTheFan(add, "Kitchen");
        // Three no answers lead to multi mode; cancelling afterwards must leave no saved device
        // and no written name, even though a name was typed.
        answer(add, "wall switch?", R.id.step_wizard_no_button);
        answer(add, "distribute heat?", R.id.step_wizard_no_button);
        answer(add, "draft shutter?", R.id.step_wizard_no_button);
        runUntil("the result", () -> AppRunner.screenText(add).contains("set up in multi mode"));
        add.findViewById(R.id.standard_wizard_complete_cancel_button).performClick();
        runUntil("the end of the wizard", add::isFinishing);

        assertTrue(saved().isEmpty());
        assertEquals("", fanDescription());
    }

    @Test
    public void anInstallerPicksAModeAndTheWizardFinishesByItself() {
        mFan.register();
        // The professional button leads to a mode choice instead of questions, and the wizard then
        // finishes after naming with no finalise click.
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.professionalInstallationButton);
        typeSerialAndConnect(add, "12345678");
        runUntil("the modes", () -> add.findViewById(R.id.professional_mode_selection_radiobutton_heat_distribution_mode) != null);
        add.findViewById(R.id.professional_mode_selection_radiobutton_heat_distribution_mode).performClick();
        add.findViewById(R.id.professional_mode_selection_continue_frame).performClick();
        nameTheFan(add, "Hall");
        runUntil("the end of the wizard", add::isFinishing);

        // Heat distribution mode shows as mode byte 4, against 2 for the wall-switch answers
        // above.
        assertEquals(4, mFan.bytes(PaxUuid.CHARACTERISTIC_MODE)[0]);
        assertEquals("Hall", fanDescription());
        assertEquals("Hall", saved().get(0).getDisplayName());
    }

    @Test
    public void aFanWithChangedFactorySettingsKeepsItsNameAndMode() {
        // With changed factory settings the wizard goes straight to the result without naming or
        // questions, and the fan's own description and mode 3 are kept.
        mFan.setFactorySettingsChanged(true).setDescription("Attic").setMode(3).register();
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
        typeSerialAndConnect(add, "12345678");
        runUntil("the result", () -> AppRunner.screenText(add).contains("set up to run from the wall switch."));
        add.findViewById(R.id.standard_wizard_complete_finalise_button).performClick();
        runUntil("the end of the wizard", add::isFinishing);

        assertEquals(3, mFan.bytes(PaxUuid.CHARACTERISTIC_MODE)[0]);
        assertEquals("Attic", saved().get(0).getDisplayName());
    }

    @Test
    public void aRecreatedAddDeviceScreenStillFindsTheFan() {
        mFan.register();
        mStart = AppRunner.launch();
        mStart.findViewById(com.selvitia.wrapper.R.id.startButton).performClick();
        // recreate destroys and rebuilds the screen before any input, so the test passes only if
        // the rebuilt screen still reaches the name step.
        Activity add = Robolectric.buildActivity(AddBluetoothDeviceActivity.class, shadowOf(mStart).getNextStartedActivity())
                .setup().recreate().get();
        typeSerialAndConnect(add, "12345678");
        nameTheFan(add, "Kitchen");
    }

    @Test
    public void aVakaIdTypedInTheSerialFieldFindsTheMdsdpDevice() throws Exception {
        // The va:ka code typed below matches this instance's name, and nothing else is registered.
        MagnaStandIn device = new MagnaStandIn("va:ka:7c", "Loft", "user", "key").start();
        try {
            Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
            typeSerialAndConnect(add, "va:ka:7c");
            // The null check comes first because the information view may not exist yet.
            runUntil("the device", () -> add.findViewById(R.id.device_scan_information) != null
                    && "Found your device".equals(((TextView) add.findViewById(R.id.device_scan_information)).getText().toString()));
        } finally {
            device.stop();
        }
    }

    @Test
    public void aShortOrUnknownSerialIsRefused() {
        mFan.register();
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
        ((EditText) add.findViewById(R.id.keyboard_view_serial_text)).setText("1234");
        add.findViewById(R.id.keyboard_connect_frame).callOnClick();
        assertEquals("Please enter the 8-digit serial number of your fan.", ShadowToast.getTextOfLatestToast());
        // A longer code is refused once its animation ends, and the code can be corrected.
        typeSerialAndConnect(add, "123456789");
        // A nine-digit code is refused only after its animation, seen by the connect frame
        // becoming enabled again.
        runUntil("the long serial to be refused", () -> add.findViewById(R.id.keyboard_connect_frame).isEnabled());
        assertTrue(add.findViewById(R.id.camera_scan_button).isClickable());

        typeSerialAndConnect(add, "87654321");
        // Waits until a PIN has been written to the fan and the link has still not formed, which
        // is how the wrong serial's failure shows.
        runUntil("the wrong PIN to be refused", () -> !mFan.isLinked() && mFan.bytes(PaxUuid.CHARACTERISTIC_PIN_CODE)[0] != 0);
        // Moves the looper clock on 25 seconds without waiting them in real time, so the search's
        // time limit passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        runUntil("the not-found dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No fan with this serial number was found nearby.", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        notFound.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the negative button posted, which starts the tips screen read below.
        shadowOf(Looper.getMainLooper()).idle();
        Activity tips = AppRunner.start(nextStarted());
        assertTrue(AppRunner.screenText(tips).contains("contact Manufacturer support"));
    }

    @Test
    public void aSerialReadByTheCameraFillsTheSerialField() {
        mFan.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);
        add.findViewById(R.id.camera_scan_button).performClick();
        runUntil("the camera", () -> AppRunner.screenText(add).contains("Point the camera"));

        SparseArray<TextBlock> texts = new SparseArray<>();
        texts.put(0, new TextBlock("1234 5678"));
        // The detections go to a new OcrDetectorProcessor, yet the serial must reach the open
        // screen's field with the space removed.
        new OcrDetectorProcessor().receiveDetections(new Detector.Detections<>(texts));
        runUntil("the serial", () -> "12345678".equals(((EditText) add.findViewById(R.id.keyboard_view_serial_text)).getText().toString()));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndLocationOffAsksForItsSettings() {
        // Both are turned off before the screen opens, so it asks for Bluetooth by intent and for
        // location by dialog.
        BluetoothAdapter.getDefaultAdapter().disable();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity add = openAddDevice(com.selvitia.wrapper.R.id.startButton);

        Intent askBluetooth = nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, askBluetooth.getAction());
        // The dialog is the support-library AlertDialog, so the cast uses that class, not
        // android.app.AlertDialog.
        Button openSettings = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        openSettings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // Cancelling the Bluetooth request must close the add-device screen.
        shadowOf(add).receiveResult(askBluetooth, Activity.RESULT_CANCELED, null);
        assertTrue(add.isFinishing());
    }
}

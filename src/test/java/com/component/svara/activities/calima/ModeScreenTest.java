package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.models.SvaraDevice;
import com.component.svara.standin.FanStandIn;
import com.selvitia.wrapper.AppRunner;
import com.selvitia.wrapper.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Runs a mode screen as a user reaches it: a saved fan, the app launched, the fan's row clicked in
 * the device list, ModeActivity connecting and opening the screen of the fan's mode.
 */
public abstract class ModeScreenTest extends AppTest {

    protected static final String SERIAL = "12345678";

    protected final FanStandIn fan = new FanStandIn(SERIAL, FanStandIn.NAME).setDescription("Bathroom");
    protected SvaraDevice saved;

    /** Saves the fan as the add-device wizard does. */
    protected SvaraDevice save() {
        saved = new SvaraDevice();
        saved.setDeviceId(fan.getAddress());
        saved.setName("Fan");
        saved.setDisplayName("Bathroom");
        saved.setAddress(fan.getAddress());
        saved.setSvaraDeviceType("10");
        saved.setPin(Integer.parseInt(SERIAL));
        saved.generateId(saved);
        SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication()).writeAddedDevice(saved);
        return saved;
    }

    /** Saves the fan, launches the app and clicks the fan's row once it shows as available. */
    protected ModeActivity clickSavedFan() {
        save();
        fan.register();
        Activity list = AppRunner.launch();
        runUntil("the fan to show as available", () -> AppRunner.screenText(list).contains("Available"));
        list.findViewById(R.id.device_select_view).findViewById(R.id.device_select_item_selector).performClick();
        return (ModeActivity) AppRunner.start(shadowOf(list).getNextStartedActivity());
    }

    /** Waits until ModeActivity opens the next screen and shows it. */
    protected static Activity next(ModeActivity mode) {
        runUntil("the mode screen", () -> shadowOf(mode).peekNextStartedActivity() != null);
        return AppRunner.start(shadowOf(mode).getNextStartedActivity());
    }

    /** Opens the saved fan from the device list with the fan holding the mode; returns its screen. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A open(int mode) {
        fan.setMode(mode);
        return (A) next(clickSavedFan());
    }

    protected void awaitFan(String characteristicUuid, int... bytes) {
        byte[] expected = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            expected[i] = (byte) bytes[i];
        }
        runUntil("the fan to hold " + Arrays.toString(expected),
                () -> Arrays.equals(expected, fan.bytes(characteristicUuid)));
        assertArrayEquals(expected, fan.bytes(characteristicUuid));
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void answer(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity) {
        return AppRunner.screenText(activity);
    }

    protected static void assertShows(Activity activity, String text) {
        assertEquals(text, true, text(activity).contains(text));
    }
}

/*
 * Drives the mode activity from a saved fan's first connection through its failure paths, using
 * the base class helpers that save the fan, open the launcher list and show each started activity.
 * The tests cover the redirect to the screen of the fan's mode after the pin and clock writes, the
 * reset offered for out-of-range values, toolbars that survive recreation, the single Bluetooth
 * request, screens closed with no fan connected, and the dialogs after a failed connection. One
 * test swaps the Rx computation scheduler for a test clock, so the hooks are reset after every
 * test.
 */
package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.utils.PaxUuid;
import com.selvitia.wrapper.activity.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class ModeActivityTest extends ModeScreenTest {

    @After
    public void resetRxHooks() {
        // Without this reset, the test clock installed by the failed-connection test would keep
        // standing in for the computation scheduler in later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void aSavedFanOpensTheScreenOfItsModeAfterPinAndClock() {
        // An all-zero clock lets the final check show that the app wrote a clock while connecting.
        fan.set(PaxUuid.CHARACTERISTIC_CLOCK, 0, 0, 0, 0);
        // The fan reports mode 1, and the screen that opens for that mode must be the draft
        // shutter one.
        Activity screen = open(1);

        assertEquals(DraftShutterModeActivity.class, screen.getClass());
        // The pin the fan ends up holding is read back as a little-endian int and must equal the
        // serial parsed as a number, here 12345678.
        assertEquals(Integer.parseInt(SERIAL), ByteBuffer.wrap(fan.bytes(PaxUuid.CHARACTERISTIC_PIN_CODE))
                .order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertTrue(fan.bytes(PaxUuid.CHARACTERISTIC_CLOCK)[0] != 0);
        assertShows(screen, "Bathroom");
    }

    @Test
    public void brokenValuesOfferAResetThatResetsAndForgetsTheFan() {
        // A running time of 90 minutes is out of range.
        fan.set(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 0, 90);
        ModeActivity mode = clickSavedFan();
        runUntil("the reset offer", () -> dialog() != null && dialog().isShowing());
        assertEquals(mode.getString(R.string.fan_parameters_were_broken), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        // Accepting the offer writes this single byte to the fan's reset characteristic before the
        // app restarts.
        awaitFan(PaxUuid.CHARACTERISTIC_RESET, 0x88);
        // The app restarts at the launcher, which finds no saved device.
        assertEquals(StartActivity.class, next(next(mode)).getClass());
        assertTrue(SvaraDatabaseStorage.getInstance(mode).readAddedDevices().isEmpty());
    }

    @Test
    public void recreatedScreensKeepTheirToolbar() {
        ModeActivity mode = recreate(clickSavedFan());
        assertNotNull(((Toolbar) mode.findViewById(R.id.pax_toolbar_top)).getNavigationIcon());
        Activity tips = recreate(show(new Intent(RuntimeEnvironment.getApplication(), ConnectionErrorActivity.class)));
        assertNotNull(((Toolbar) tips.findViewById(R.id.pax_toolbar_top)).getNavigationIcon());
    }

    @Test
    public void declinedBluetoothIsAskedForOnce() {
        BluetoothAdapter.getDefaultAdapter().disable();
        ActivityController<ConnectionErrorActivity> tips = Robolectric.buildActivity(ConnectionErrorActivity.class).setup();
        // With the adapter off, the tips screen asks for Bluetooth as soon as it is set up.
        // Pausing and resuming it afterwards must not ask a second time.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(tips.get()).getNextStartedActivity().getAction());
        tips.pause().resume();
        assertNull(shadowOf(tips.get()).getNextStartedActivity());
    }

    @Test
    public void screensOpenedWithoutAConnectedFanCloseWithoutCrashing() {
        for (Class<? extends Activity> screen : Arrays.asList(HeatDistributionActivity.class,
                WallSwitchNoExtendedRuntimeActivity.class, MultiModeActivity.class)) {
            // Each screen is built with no intent extras and run through its whole lifecycle. The
            // test passes as long as none of them throws.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
    }

    @Test
    public void aFailedConnectionOffersTryAgainAndCancel() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the test clock, so advancing it by 25 seconds
        // brings up the not-found dialog without real waiting.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        BluetoothAdapter.getDefaultAdapter().enable();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ModeActivity.class).putExtra("id", save().getId());
        ModeActivity mode = (ModeActivity) show(open);

        clock.advanceTimeBy(25, TimeUnit.SECONDS);
        runUntil("the not found dialog", () -> dialog() != null && dialog().isShowing());
        AlertDialog first = dialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Try again connects anew, and fails anew with no fan nearby.
        clock.advanceTimeBy(25, TimeUnit.SECONDS);
        // Comparing with the first dialog makes the wait end only when a new dialog shows, not
        // while the old one still reports showing.
        runUntil("the second dialog", () -> dialog() != first && dialog().isShowing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(mode.isFinishing());
    }
}

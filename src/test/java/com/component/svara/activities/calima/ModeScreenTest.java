package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.models.SvaraDevice;
import com.component.svara.standin.FanStandIn;
import com.selvitia.wrapper.AppRunner;
import com.selvitia.wrapper.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a mode screen as a user reaches it: a saved fan, the app launched, the fan's row clicked in
 * the device list, ModeActivity connecting and opening the screen of the fan's mode.
 */
public abstract class ModeScreenTest extends AppTest {

    protected static final String SERIAL = "12345678";

    protected final FanStandIn fan = new FanStandIn(SERIAL, FanStandIn.NAME).setDescription("Bathroom");
    /** The device list, which stays open under the screens it starts. */
    protected Activity list;
    /** The unit the saved fan's speeds show in: 0 %, 1 rpm, 2 l/s. */
    protected int unit;
    /**
     * Controllers in start order; closeScreens tears them down newest first.
     */
    private final List<ActivityController<? extends Activity>> mShown = new ArrayList<>();

    /** Saves the fan as the add-device wizard does. */
    protected SvaraDevice save() {
        SvaraDevice saved = new SvaraDevice();
        saved.setDeviceId(fan.getAddress());
        saved.setName("Fan");
        saved.setDisplayName("Bathroom");
        saved.setAddress(fan.getAddress());
        saved.setSvaraDeviceType("10");
        // The PIN is the serial as a number, 12345678.
        saved.setPin(Integer.parseInt(SERIAL));
        saved.setUnitType(unit);
        // The id is generated before the write, so the stored row carries it.
        saved.generateId(saved);
        SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication()).writeAddedDevice(saved);
        return saved;
    }

    /** Saves the fan, launches the app and clicks the fan's row once it shows as available. */
    protected ModeActivity clickSavedFan() {
        save();
        fan.register();
        return clickFanRow();
    }

    /** Launches the app (once) and clicks the fan's row once it shows as available. */
    protected ModeActivity clickFanRow() {
        if (list == null) {
            Context app = RuntimeEnvironment.getApplication();
            // Only the first call launches the app; later calls reuse the list, which stays open
            // under its screens.
            list = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        runUntil("the fan to show as available", () -> text(list).contains("Available"));
        // Clicks the first row only, so tests save a single fan.
        list.findViewById(R.id.device_select_view).findViewById(R.id.device_select_item_selector).performClick();
        return (ModeActivity) show(shadowOf(list).getNextStartedActivity());
    }

    /** Waits until the activity starts another one and shows that. */
    protected Activity next(Activity activity) {
        // peek leaves the intent in place; get then consumes it, so a later call waits for the
        // next start.
        runUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return show(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Starts the activity that the intent names, as the system would, and closes each shown one
     * that has finished itself (pause, stop, destroy: its presenter goes with it).
     */
    protected Activity show(Intent intent) {
        // Finished screens are closed before the new one starts, not after it.
        closeFinished();
        try {
            // The intent must name a component; that class is built with the intent.
            mShown.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return mShown.get(mShown.size() - 1).get();
    }

    /** Recreates the shown activity, as a configuration change does; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A recreate(Activity activity) {
        for (ActivityController<? extends Activity> shown : mShown) {
            if (shown.get() == activity) {
                // The controller keeps tracking the new instance, so closeScreens destroys it too.
                return (A) shown.recreate().get();
            }
        }
        throw new IllegalArgumentException("Not shown: " + activity);
    }

    private void closeFinished() {
        // Iterates over a copy, since close removes from mShown.
        for (ActivityController<? extends Activity> shown : new ArrayList<>(mShown)) {
            if (shown.get().isFinishing()) {
                close(shown);
            }
        }
    }

    @After
    public void closeScreens() {
        for (int i = mShown.size() - 1; i >= 0; i--) {
            // finish comes first, so isFinishing holds during teardown as for a screen the user
            // closed.
            mShown.get(i).get().finish();
            close(mShown.get(i));
        }
    }

    private void close(ActivityController<? extends Activity> shown) {
        shown.pause().stop().destroy();
        mShown.remove(shown);
    }

    /** Opens the saved fan from the device list with the fan holding the mode; returns its screen. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A open(int mode) {
        // The mode is set before the click, since ModeActivity picks the screen from the fan's
        // mode.
        fan.setMode(mode);
        return (A) next(clickSavedFan());
    }

    protected void awaitFan(String characteristicUuid, int... bytes) {
        byte[] expected = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, so 0xE8 becomes -24 to match the fan's signed bytes.
            expected[i] = (byte) bytes[i];
        }
        runUntil("the fan to hold " + Arrays.toString(expected),
                () -> Arrays.equals(expected, fan.bytes(characteristicUuid)));
        assertArrayEquals(expected, fan.bytes(characteristicUuid));
    }

    protected static AlertDialog dialog() {
        // The latest dialog of the whole test, possibly one already answered; callers check
        // isShowing or identity.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void answer(int button) {
        dialog().getButton(button).performClick();
        // Runs what the click posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void back(Activity screen, int times) {
        for (int i = 0; i < times; i++) {
            screen.onBackPressed();
        }
        // Screens that finished on back are closed now, before the next show.
        closeFinished();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity) {
        return AppRunner.screenText(activity);
    }

    protected static void assertShows(Activity activity, String text) {
        assertTrue("Not shown: " + text + "\nin:\n" + text(activity), text(activity).contains(text));
    }

    /** The row at the position of a mode screen's list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // Only laid-out rows have view holders, so the row is scrolled in and the looper idled
        // first; only then does its text show.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View rowSwitch(RecyclerView list, int position) {
        return ((ViewGroup) row(list, position).findViewById(R.id.switch_frame)).getChildAt(0);
    }

    /** Slides a seek bar from its middle to the given x, as a finger would. */
    protected static void slide(View seekBar, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        // Down at the middle, then a move to toX and an up there, 100 ms apart. A toX of 0 is the
        // left end, and getWidth() is the right end.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Little-endian bytes of the shorts, as the fan holds them. */
    protected static int[] shorts(int... values) {
        // Two bytes per value, low first: 2300 (0x08FC) gives 0xFC, 0x08. Values are expected in
        // 0..65535.
        int[] bytes = new int[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            bytes[2 * i] = values[i] & 0xFF;
            bytes[2 * i + 1] = values[i] >> 8;
        }
        return bytes;
    }
}

/*
 * Drives the device list and the start flow through AppRunner. Devices are written straight to
 * SvaraDatabaseStorage by save. FanStandIn and MagnaStandIn objects answer as nearby devices.
 * Results that arrive asynchronously are awaited with runUntil, which checks screen text or
 * storage until it holds. Started activities are read from the activity's shadow. AppTest clears
 * the singletons and the Realm stores after each test, so every test starts with nothing saved.
 */
package com.selvitia.wrapper.activity;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.svara.SvaraComponent;
import com.component.svara.activities.AddBluetoothDeviceActivity;

import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.models.SvaraDevice;
import com.component.svara.standin.FanStandIn;
import com.component.svara.standin.MagnaStandIn;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.AppRunner;
import com.selvitia.wrapper.AppTest;
import com.selvitia.wrapper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class DeviceListJobsTest extends AppTest {

    /**
     * The name "Fan" is the second line of each row, which is why the screen checks look for the
     * display name, then Fan, then the status.
     */
    private static void save(String address, String displayName) {
        SvaraDevice device = new SvaraDevice();
        device.setDeviceId(address);
        device.setAddress(address);
        device.setName("Fan");
        device.setDisplayName(displayName);
        // The generated id is the one that rightAfterADeletionARowBelowOpensItsOwnDevice reads
        // back from storage and expects as the id extra of the activity the row opens.
        device.generateId(device);
        SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication()).writeAddedDevice(device);
    }

    @Test
    public void savedDevicesShowWhetherTheyAreNearby() {
        // Only the Kitchen address belongs to a registered fan, so Hall, at an address no fan
        // answers, shows Not available.
        FanStandIn fan = new FanStandIn("12345678", FanStandIn.NAME).register();
        save(fan.getAddress(), "Kitchen");
        save("00:11:22:33:44:55", "Hall");

        Activity list = AppRunner.launch();
        // screenText lists texts one per line in layout order, so this string matches the name,
        // type and status of one row together.
        runUntil("the nearby fan", () -> AppRunner.screenText(list).contains("Kitchen\nFan\nAvailable"));

        String text = AppRunner.screenText(list);
        assertTrue(text, text.contains("Hall\nFan\nNot available"));
        assertTrue(text, text.contains("Version 1.0"));
    }

    @Test
    public void aRecreatedListStillShowsWhetherDevicesAreNearby() {
        FanStandIn fan = new FanStandIn("12345678", FanStandIn.NAME).register();
        save(fan.getAddress(), "Kitchen");
        // recreate destroys and rebuilds the activity before the check, so the nearby status must
        // still reach the rebuilt list.
        Activity list = Robolectric.buildActivity(DeviceListActivity.class).setup().recreate().get();
        runUntil("the nearby fan", () -> AppRunner.screenText(list).contains("Kitchen\nFan\nAvailable"));
    }

    @Test
    public void anMdsdpDeviceThatGoesQuietTurnsNotAvailable() throws Exception {
        MagnaStandIn device = new MagnaStandIn("va:ka:02", "Loft", "loft", "key").start();
        save(device.getId(), "Loft");
        Activity list = AppRunner.launch();
        try {
            runUntil("the answering device", () -> AppRunner.screenText(list).contains("Loft\nFan\nAvailable"));
        } finally {
            device.stop();
        }
        // After stop the device no longer answers, and the list must change the same row to Not
        // available on its own.
        runUntil("the quiet device", () -> AppRunner.screenText(list).contains("Loft\nFan\nNot available"));
    }

    @Test
    public void startingAsEndUserOrInstallerStoresTheTypeAndOpensAddDevice() {
        Activity start = AppRunner.launch();
        // The user type is stored during the click itself, since it is read back without idling.
        start.findViewById(R.id.startButton).performClick();
        assertEquals(UserType.END_USER, SharedPreferencesManager.getInstance().getUserType());
        // nextActivity takes the started intent off the shadow's queue, so the second click's
        // intent is the next one read.
        assertEquals(AddBluetoothDeviceActivity.class.getName(), nextActivity(start));

        start.findViewById(R.id.professionalInstallationButton).performClick();
        assertEquals(UserType.COMMISSIONER, SharedPreferencesManager.getInstance().getUserType());
        assertEquals(AddBluetoothDeviceActivity.class.getName(), nextActivity(start));
    }

    @Test
    public void withSeveralComponentsTheDeviceTypeIsChosenFirst() {
        // Registering SvaraComponent adds a second component, so starting leads to the type
        // selection activity instead of straight to adding a device.
        VolutionBusinessModule.getInstance().registerComponent(new SvaraComponent());
        Activity start = AppRunner.launch();
        start.findViewById(R.id.startButton).performClick();
        Activity select = AppRunner.start(shadowOf(start).getNextStartedActivity());

        LinearLayout buttons = select.findViewById(R.id.selectDeviceTypeLayout);
        // The layout holds one child more than there are type buttons, so two buttons are
        // expected, and child 1 is the first of them.
        assertEquals(2, buttons.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        assertEquals(AddBluetoothDeviceActivity.class.getName(), nextActivity(select));
    }

    @Test
    public void theAddButtonOpensAddDeviceAndAFinishedAddReloadsTheList() {
        save("00:11:22:33:44:55", "Hall");
        Activity list = AppRunner.launch();
        list.findViewById(R.id.fab_add_devices).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddBluetoothDeviceActivity.class.getName(), add.getComponent().getClassName());

        save("00:11:22:33:44:66", "Attic");
        // A RESULT_OK from the add activity makes the list read storage again, which is how Attic,
        // saved after the list was shown, appears.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        runUntil("the added device", () -> AppRunner.screenText(list).contains("Attic"));
    }

    @Test
    public void aSwipedDeviceIsDeletedOnYesAndRestoredOnNo() throws ReflectiveOperationException {
        save("00:11:22:33:44:55", "Hall");
        save("00:11:22:33:44:66", "Attic");
        Activity list = AppRunner.launch();
        RecyclerView rows = list.findViewById(R.id.device_select_recyclerView);

        swipe(rows, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A negative answer puts the swiped row back, so both rows remain.
        assertEquals(2, rows.getAdapter().getItemCount());

        swipe(rows, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes asynchronously, so storage is polled until one device is left, and
        // that device must be Attic.
        runUntil("the deletion", () -> SvaraDatabaseStorage.getInstance(list).readAddedDevices().size() == 1);
        assertEquals("Attic", SvaraDatabaseStorage.getInstance(list).readAddedDevices().get(0).getDisplayName());
        runUntil("the list", () -> !AppRunner.screenText(list).contains("Hall"));
    }

    @Test
    public void rightAfterADeletionARowBelowOpensItsOwnDevice() throws ReflectiveOperationException {
        FanStandIn fan = new FanStandIn("12345678", FanStandIn.NAME).register();
        save("00:11:22:33:44:55", "Hall");
        save(fan.getAddress(), "Attic");
        // Index 1 is Attic, the second device written, since the list reads devices back in write
        // order.
        String attic = SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication()).readAddedDevices().get(1).getId();
        Activity list = AppRunner.launch();
        runUntil("the nearby fan", () -> AppRunner.screenText(list).contains("Attic\nFan\nAvailable"));
        RecyclerView rows = list.findViewById(R.id.device_select_recyclerView);
        // The Attic row view is kept from position 1. After Hall is deleted it is clicked right
        // away, and it must still open Attic's id rather than the device once at its old position.
        View atticRow = rows.findViewHolderForAdapterPosition(1).itemView;

        swipe(rows, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        atticRow.findViewById(R.id.device_select_item_selector).performClick();
        assertEquals(attic, shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void reportingAProblemOffersMailAppsOrSaysThereAreNone() {
        Activity list = listWithOneDevice();
        list.findViewById(R.id.device_select_information_report_frame).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());

        // With checkActivities on, startActivity fails when no installed activity resolves the
        // intent, and the app answers with the toast instead of the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.device_select_information_report_frame).performClick();
        assertEquals("No e-mail app is installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInstructionsIconChecksTheConnectionBeforeOpeningTheLink() {
        Activity list = listWithOneDevice();
        Toolbar toolbar = list.findViewById(R.id.pax_toolbar_top);
        // The instructions icon is the toolbar's ImageButton, so clicking every ImageButton child
        // triggers it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // This machine cannot ping the address it is pointed at, so the link is not opened.
        runUntil("the warning", () -> ShadowAlertDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // The warning is a support library AlertDialog, whose message sits in the platform's
        // message view.
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The link cannot be opened without an internet connection.", message.getText().toString());
    }

    private static Activity listWithOneDevice() {
        save("00:11:22:33:44:55", "Hall");
        return AppRunner.launch();
    }

    /**
     * Takes the next started intent from the activity's shadow, so each call consumes one.
     */
    private static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Swipes a row away as the user's finger does, through the list's own swipe handler. */
    private static void swipe(RecyclerView rows, int position) throws ReflectiveOperationException {
        // ItemTouchHelper attaches itself as the list's first item decoration. Its private
        // callback is reached by reflection, and onSwiped is called directly for the bound row at
        // the position, skipping touch and animation.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        ItemTouchHelper helper = (ItemTouchHelper) ((List<?>) decorations.get(rows)).get(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }
}

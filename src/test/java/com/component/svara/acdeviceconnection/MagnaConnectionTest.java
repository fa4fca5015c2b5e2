/*
 * Tests discovery of, and TLS-PSK sessions with, a MagnaStandIn that listens on a port of
 * 127.0.0.1. Discovery goes through the Bluetooth scanner and through the device API adapter, and
 * sessions go through MagnaDevice, which reads and writes parameters and config. Each test starts
 * mMagna, or a second instance, before using it, and stopDevice stops mMagna after every test.
 * Results that arrive through the main looper are polled with runUntil, and Observable results are
 * blocked on by await with a ten-second limit.
 */
package com.component.svara.acdeviceconnection;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.component.svara.acdeviceconnection.device.MagnaDevice;
import com.component.svara.api.BluetoothDevice;
import com.component.svara.api.BluetoothDeviceApiAdapter;
import com.component.svara.api.BluetoothScannerImpl;
import com.component.svara.api.DeviceSearchCallback;
import com.component.svara.standin.FanStandIn;
import com.component.svara.standin.MagnaStandIn;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.wrapper.AppTest;

import org.bouncycastle.tls.TlsException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public class MagnaConnectionTest extends AppTest {

    /**
     * The same string is what mMagna is created with, what connectToSvaraOrCalima is asked to
     * find, and what the found device's name must equal.
     */
    private static final String NAME = "va:ka:00:11:22";

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Scan entries end in the display name "Hall", and connected and aWrongSharedKeyIsRefused rely
     * on the user "installer" and the key "secret" given here.
     */
    private final MagnaStandIn mMagna = new MagnaStandIn(NAME, "Hall", "installer", "secret");

    @After
    public void stopDevice() {
        // Runs after each test, also a failed one, so an instance started in one test does not
        // stay running into the next.
        mMagna.stop();
    }

    @Test
    public void theScannerListsTheNearbyFanAndTheMdsdpDevice() throws Exception {
        FanStandIn fan = new FanStandIn("12345678", FanStandIn.NAME).register();
        mMagna.start();
        BluetoothScannerImpl scanner = new BluetoothScannerImpl();
        List<String> seen = new ArrayList<>();
        // Each update clears seen and refills it, so seen mirrors only the latest list and a size
        // of 2 means that list holds exactly two devices.
        scanner.setCallback(new Scanner.Callback() {
            @Override
            public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> devices) {
                seen.clear();
                for (ScannedDeviceInfo device : devices) {
                    // Entries take the form "<id> <display name>", which the prefix and suffix
                    // checks below depend on.
                    seen.add(device.getDeviceId() + " " + device.getDisplayName());
                }
            }

            @Override
            public void resetDeviceList() {
            }
        });
        scanner.start();
        try {
            runUntil("both devices", () -> seen.size() == 2);
        } finally {
            scanner.stop();
        }

        // Checks position, not just presence: the fan, known by its address, must come first and
        // the Hall device second.
        assertTrue(seen.get(0), seen.get(0).startsWith(fan.getAddress() + " "));
        assertTrue(seen.get(1), seen.get(1).endsWith(" Hall"));
    }

    @Test
    public void aVakaIdFindsTheMdsdpDeviceOfThatName() throws Exception {
        mMagna.start();
        // The callback cannot assign a local variable, so the device goes into this holder, which
        // the polled condition reads.
        AtomicReference<BluetoothDevice> found = new AtomicReference<>();
        BluetoothDeviceApiAdapter adapter = BluetoothDeviceApiAdapter.getInstance(mContext);
        adapter.connectToSvaraOrCalima(NAME, new DeviceSearchCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                found.set(device);
            }

            // A miss does nothing here; the test then fails through runUntil's time limit.
            @Override
            public void onDeviceNotFound() {
            }
        });
        try {
            runUntil("the device", () -> found.get() != null);
        } finally {
            // Ends the search in finally with a no-op callback, whether or not a device turned up.
            adapter.svaraFinishMatching(() -> { });
        }

        // Joining host and port gives one assertion, which shows both values when it fails.
        assertEquals("127.0.0.1:" + mMagna.getPort(), found.get().getDeviceInfo().getHost() + ":" + found.get().getDeviceInfo().getPort());
        assertEquals(NAME, found.get().getDeviceInfo().getName());
    }

    @Test
    public void magnaDeviceConnectsOverTlsPskAndGetsAndSetsParametersAndConfig() throws Exception {
        // Seeds the values in dev/ee and the fwver config before connecting, so updateParams and
        // readConfig have known answers.
        mMagna.start().set("dev/ee", "ee_afmax", 120).set("dev/ee", "ee_p2a_hi", 40).setConfig("fwver", "2.1");
        MagnaDevice device = connected(mMagna);
        await(device.updateParams());
        // The integer 120 set on mMagna reads back as the Double 120.0.
        assertEquals(120.0, device.getParam("ee_afmax"));
        assertEquals(40.0, device.getParam("ee_p2a_hi"));

        device.setParam("ee_afmax", 90);
        await(device.programParams());
        // Checked on mMagna's side once programParams completes, where the value is the Integer
        // 90, not 90.0.
        assertEquals(90, mMagna.values("dev/ee").get("ee_afmax"));
        assertEquals("2.1", await(device.readConfig(MagnaDevice.Command.FWVER.getName())));
        // A value holding quotes goes out as valid JSON.
        await(device.writeConfig("dname", "Loft \"north\""));
        assertEquals("Loft \"north\"", mMagna.config("dname"));
        // The subscriptions need not have arrived by now, so they are polled for.
        runUntil("the subscriptions", () -> mMagna.requests().containsAll(Arrays.asList("sub dev/rd", "sub dev/ee")));
        // Awaiting the disconnect ends the session before stopDevice stops mMagna.
        await(device.disconnect());
    }

    @Test
    public void twoDevicesReadAtOnceEachGetTheirReply() throws Exception {
        // A second instance with its own name and a different fwver but the same credentials; it
        // is stopped in finally because stopDevice only stops mMagna.
        MagnaStandIn other = new MagnaStandIn("va:ka:33", "Loft", "installer", "secret").setConfig("fwver", "3.0").start();
        try {
            MagnaDevice first = connected(mMagna.setConfig("fwver", "2.1").start());
            MagnaDevice second = connected(other);
            for (int i = 0; i < 5; i++) {
                // zip starts both reads together and pairs the replies; if they crossed, the
                // result would read "3.0 2.1" and fail, and five rounds make a pass less likely to
                // be luck.
                assertEquals("2.1 3.0", await(Observable.zip(first.readConfig("fwver"), second.readConfig("fwver"), (a, b) -> a + " " + b)));
            }
        } finally {
            other.stop();
        }
    }

    @Test
    public void aPublishedMessageIsStoredAndAcknowledgedAndTheNextRequestAnswered() throws Exception {
        mMagna.start().setConfig("fwver", "2.1");
        MagnaDevice device = connected(mMagna);
        // publish returns the message id that the device must echo in its "ack <id>" request.
        int id = mMagna.publish("dev/ee", Collections.singletonMap("ee_afmax", 75));
        // The value arrives as a Double; equals on Double.valueOf(75) is also false, not an error,
        // while getParam still gives null.
        runUntil("the published value", () -> Double.valueOf(75).equals(device.getParam("ee_afmax")));
        runUntil("the acknowledgement", () -> mMagna.requests().contains("ack " + id));
        // Shows the session still answers ordinary requests after handling the published message.
        assertEquals("2.1", await(device.readConfig("fwver")));
    }

    @Test
    public void aWrongSharedKeyIsRefused() throws Exception {
        mMagna.start();
        MagnaDevice device = new MagnaDevice(mContext, "dev", "127.0.0.1", mMagna.getPort(), "installer", "wrong");
        // Only the key differs from connected, and the TLS failure reaches the test as the cause
        // of the RuntimeException that await throws.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> await(device.connect()));
        // The message is the cause as text, so a failure shows which exception, or null, came
        // instead.
        assertTrue(String.valueOf(refused.getCause()), refused.getCause() instanceof TlsException);
    }

    /**
     * Opens a session with the credentials mMagna was created with and blocks until connect emits,
     * or for at most 10 seconds.
     */
    private MagnaDevice connected(MagnaStandIn magna) {
        MagnaDevice device = new MagnaDevice(mContext, "dev", "127.0.0.1", magna.getPort(), "installer", "secret");
        await(device.connect());
        return device;
    }

    private static <T> T await(Observable<T> observable) {
        // timeout turns a silent Observable into an error after 10 seconds, and first blocks until
        // the first item.
        return observable.timeout(10, TimeUnit.SECONDS).toBlocking().first();
    }
}

/*
 * Drives the connection code against mFan and checks both what the app reports and the bytes mFan
 * ends up holding. The search tests go through BluetoothDeviceApiAdapter and record the outcome in
 * mFound or mNotFound. The device tests build a CalimaDevice with connect and then call
 * updateParams or programParams, and one test uses CalimaService directly. Each asynchronous step
 * is awaited with runUntil and a described condition, and errors are kept as values so that a
 * failure shows in an assertion.
 */
package com.component.svara.acdeviceconnection;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.acdeviceconnection.device.CalimaDevice.Param;
import com.component.svara.acdeviceconnection.connection.error.CharacteristicNotFoundException;
import com.component.svara.acdeviceconnection.request.CalimaRequestIntegerRead;
import com.component.svara.acdeviceconnection.service.CalimaService;
import com.component.svara.acdeviceconnection.utils.PaxUuid;
import com.component.svara.api.BluetoothDevice;
import com.component.svara.api.BluetoothDeviceApiAdapter;
import com.component.svara.api.DeviceSearchCallback;
import com.component.svara.api.WrongSerialNumberException;
import com.component.svara.standin.FanStandIn;
import com.selvitia.wrapper.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public class FanConnectionTest extends AppTest {

    private static final String SERIAL = "12345678";

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so every test starts with a freshly built
     * and registered fan.
     */
    private final FanStandIn mFan = new FanStandIn(SERIAL, FanStandIn.NAME).setDescription("Bathroom").register();

    private final AtomicReference<BluetoothDevice> mFound = new AtomicReference<>();
    private final AtomicBoolean mNotFound = new AtomicBoolean();
    /**
     * Either callback ends a search test's wait: runUntil checks for a found device or the
     * not-found flag.
     */
    private final DeviceSearchCallback mSearch = new DeviceSearchCallback() {
        @Override
        public void onDeviceFound(BluetoothDevice device) {
            mFound.set(device);
        }

        @Override
        public void onDeviceNotFound() {
            mNotFound.set(true);
        }
    };

    @Test
    public void aSerialFindsTheNearbyFanThatAcceptsItAsPin() throws Exception {
        BluetoothDeviceApiAdapter.getInstance(mContext).connectToSvaraOrCalima(SERIAL, mSearch);
        runUntil("the fan", () -> mFound.get() != null || mNotFound.get());

        assertEquals(mFan.getAddress(), mFound.get().getDeviceInfo().getAddress());
        assertEquals("Bathroom", mFound.get().getDeviceInfo().getDisplayName());
        // The serial 12345678, as a decimal string, becomes the integer PIN 12345678.
        assertEquals(12345678, mFound.get().getPin());
    }

    @Test
    public void aSerialThatNoFanAcceptsIsNotFoundWhenTheScanEnds() throws Exception {
        BluetoothDeviceApiAdapter.getInstance(mContext).connectToSvaraOrCalima("87654321", mSearch);
        // Waits until the adapter has written 87654321 to the fan's PIN characteristic, read as a
        // little-endian int, and the fan is no longer linked.
        runUntil("the wrong PIN to be refused", () -> le(mFan.bytes(PaxUuid.CHARACTERISTIC_PIN_CODE)).getInt() == 87654321 && !mFan.isLinked());
        // Moves the main looper's clock on by 25 seconds, running the tasks delayed into that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        runUntil("not found", () -> mFound.get() != null || mNotFound.get());

        // The wait above ends only when one outcome is set, so a null found device means
        // onDeviceNotFound was called.
        assertNull(mFound.get());
    }

    @Test
    public void aScanThatEndsWhileTheFanIsCheckedStillFindsIt() throws Exception {
        BluetoothDeviceApiAdapter.getInstance(mContext).connectToSvaraOrCalima(SERIAL, mSearch);
        // Advances the clock only once the fan is linked, so the 25 seconds pass while this fan is
        // still being checked.
        runUntil("the check of the fan", mFan::isLinked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        runUntil("the fan", () -> mFound.get() != null || mNotFound.get());

        assertEquals(mFan.getAddress(), mFound.get().getDeviceInfo().getAddress());
    }

    @Test
    public void aMalformedSerialIsRefused() {
        // A seven-digit serial is refused synchronously, before any search starts.
        assertThrows(WrongSerialNumberException.class,
                () -> BluetoothDeviceApiAdapter.getInstance(mContext).connectToSvaraOrCalima("1234567", mSearch));
    }

    @Test
    public void connectWritesThePinAndTheClock() {
        // Zeroed first, so a clock that connect never writes fails: the day byte from clockNow is
        // always between 1 and 7.
        mFan.set(PaxUuid.CHARACTERISTIC_CLOCK, 0, 0, 0, 0);
        String before = clockNow();
        connect();

        assertEquals(12345678, le(mFan.bytes(PaxUuid.CHARACTERISTIC_PIN_CODE)).getInt());
        String clock = Arrays.toString(Arrays.copyOf(mFan.bytes(PaxUuid.CHARACTERISTIC_CLOCK), 3));
        String after = clockNow();
        // If the minute changes during connect, the bytes match the time after connect rather than
        // before; either one passes.
        if (!clock.equals(before)) {
            assertEquals(after, clock);
        }
    }

    @Test
    public void updateParamsReadsEveryParameterTheFanHolds() {
        mFan.setMode(3).setFactorySettingsChanged(true).set(PaxUuid.CHARACTERISTIC_STATUS, 2)
                .set(PaxUuid.CHARACTERISTIC_LED, 1).set(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 2);
        CalimaDevice device = connect();
        // Set after connect, because connect writes the clock itself; updateParams must then read
        // 3, 9, 30 back, giving CLOCK_MINUTE 30.
        mFan.set(PaxUuid.CHARACTERISTIC_CLOCK, 3, 9, 30, 0);
        update(device);

        // One value of each read: every read was made and decoded (the last field of a group
        // also shows its offset).
        Object[][] expected = {
                {Param.DEVICE_NAME, FanStandIn.NAME}, {Param.APPEARANCE, "0"},
                {Param.MANUFACTURER_NAME, "Manufacturer"}, {Param.MODEL_NUMBER, "Fan"},
                {Param.SERIAL_NUMBER, SERIAL}, {Param.HARDWARE_REVISION, "1.0"},
                {Param.FIRMWARE_REVISION, "1.2"}, {Param.SOFTWARE_REVISION, "1.0"}, {Param.STATUS, 2},
                {Param.SENSOR_DATA_FAN_SPEED, (short) 1000}, {Param.FAN_DESCRIPTION, "Bathroom"},
                {Param.FACTORY_SETTINGS_CHANGED, 1}, {Param.MODE, 3}, {Param.FAN_SPEED_LOW, (short) 1000},
                {Param.SENSITIVITY_PRESENCE_SENSITIVITY, (byte) 2}, {Param.TIME_FUNCTIONS_RUNNING_TIME, (byte) 15},
                {Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE, (short) 2000}, {Param.BOOST_FAN_SPEED, (short) 2250},
                {Param.LED, 1}, {Param.AUTOMATIC_CYCLES, 2}, {Param.CLOCK_MINUTE, (byte) 30},
                {Param.NIGHT_MODE_END_HOUR, (byte) 6}, {Param.BASIC_VENTILATION_WEEKENDS, (byte) 0}};
        for (Object[] entry : expected) {
            Param param = (Param) entry[0];
            // The parameter name is the assertion message, so a failure tells which read went
            // wrong.
            assertEquals(param.getName(), entry[1], device.getParam(param.getName()));
        }
    }

    @Test
    public void programmedParamsChangeTheFanBytes() {
        CalimaDevice device = connect();
        update(device);
        device.setParam(Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) 30);
        device.setParam(Param.FAN_SPEED_LOW.getName(), (short) 800);
        device.setParam(Param.FAN_DESCRIPTION.getName(), "Kitchen");
        AtomicBoolean programmed = new AtomicBoolean();
        device.programParams().subscribe(v -> programmed.set(true));
        runUntil("the writes", programmed::get);

        // The running time of 30 is the second byte of the time-functions field.
        assertArrayEquals(new byte[]{0, 30}, mFan.bytes(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS));
        // Three little-endian shorts: only the third, the low speed, changes to 800; the other two
        // keep the values that were read.
        assertArrayEquals(ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 2250)
                .putShort((short) 1750).putShort((short) 800).array(), mFan.bytes(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED));
        // The description goes out in its 20-byte field.
        assertArrayEquals(Arrays.copyOf("Kitchen".getBytes(), 20), mFan.bytes(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION));

        // Twenty characters of 24 bytes lose whole characters at the end until they fit.
        device.setParam(Param.FAN_DESCRIPTION.getName(), "Küche Küche Küche Kü");
        // Reset so the wait below ends on the second write, not the first.
        programmed.set(false);
        device.programParams().subscribe(v -> programmed.set(true));
        runUntil("the long description", programmed::get);
        // The UTF-8 form is 24 bytes, each ü taking two; dropping "ü", "K" and the space gives 22,
        // 21 and then 20 bytes, and the result fills the field without padding.
        assertArrayEquals("Küche Küche Küche".getBytes(StandardCharsets.UTF_8), mFan.bytes(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION));
    }

    @Test
    public void theRequestQueueGoesOnAfterAFailedRequestAndAReconnect() {
        CalimaService service = new CalimaService(mContext, mFan.getAddress());
        // connect completes without a value, so result gives "done".
        assertEquals("done", result(service.connect()));
        // A read of a characteristic that the fan lacks fails; the read after it is answered.
        Object missing = result(service.request(new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), "00000000-0000-0000-0000-000000000000")));
        // The failure arrives as the error of that one request, and result returns the exception
        // itself.
        assertEquals(CharacteristicNotFoundException.class, missing.getClass());
        // The next request on the same service still gets its value, the fan's mode of 0.
        assertEquals(0, result(service.request(new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid()))));

        // Connected again, the reads are still answered one at a time.
        result(service.disconnect());
        assertEquals("done", result(service.connect()));
        List<Observable<Integer>> reads = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            reads.add(service.request(new CalimaRequestIntegerRead(Param.MODE.getServiceUuid(), Param.MODE.getCharacteristicUuid())));
        }
        // merge subscribes to all ten requests at once, so they are queued together; toList emits
        // only after all ten have completed.
        assertEquals(Collections.nCopies(10, 0), result(Observable.merge(reads).toList()));
    }

    @Test
    public void aDroppedLinkReachesConnectionState() {
        CalimaDevice device = connect();
        AtomicBoolean lost = new AtomicBoolean();
        // Any emission counts as the lost link; the test waits only for the first.
        device.connectionState().subscribe(v -> lost.set(true));
        mFan.dropLink();
        runUntil("the lost link", lost::get);
    }

    private CalimaDevice connect() {
        // The fan's address is passed for both address arguments, and the PIN is the serial parsed
        // as an int.
        CalimaDevice device = new CalimaDevice(mContext, mFan.getAddress(), mFan.getAddress(), Integer.parseInt(SERIAL));
        AtomicReference<Object> result = new AtomicReference<>();
        // An error is stored in place of "connected", so the assertion below shows it instead of
        // the wait never ending.
        device.connect().subscribe(v -> result.set("connected"), result::set);
        runUntil("the connection", () -> result.get() != null);
        assertEquals("connected", result.get());
        return device;
    }

    /** The observable's last value, "done" if it completes with none, or its error. */
    private static Object result(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        // compareAndSet keeps a value already emitted, so "done" marks only a completion without
        // values.
        observable.subscribe(result::set, result::set, () -> result.compareAndSet(null, "done"));
        runUntil("the result", () -> result.get() != null);
        return result.get();
    }

    private static void update(CalimaDevice device) {
        AtomicReference<Object> result = new AtomicReference<>();
        // As in connect, an error from the reads ends the wait and fails the assertion.
        device.updateParams().subscribe(v -> result.set("updated"), result::set);
        runUntil("the reads", () -> result.get() != null);
        assertEquals("updated", result.get());
    }

    /** Week day (Monday 1), hour and minute now, as the app writes them to the fan. */
    private static String clockNow() {
        Calendar now = Calendar.getInstance();
        // Calendar counts Sunday as 1 and Saturday as 7; example: Wednesday, 4, becomes 3, and
        // Sunday becomes 7.
        int day = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;
        return Arrays.toString(new byte[]{(byte) day, (byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE)});
    }

    private static ByteBuffer le(byte[] bytes) {
        // getInt on the result reads the first four bytes, least significant first.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

/*
 * Checks SvaraDatabaseStorage through its public calls: writing and reading devices, lookup by id,
 * renaming, changing the unit, replacing a device on a repeated id, and deleting with a callback.
 * Devices come from the device helper, so each carries a generated id. The list-size assertions
 * expect the storage to hold only what the test itself wrote.
 */
package com.component.svara;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.component.svara.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.wrapper.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SvaraDatabaseStorageTest extends AppTest {

    private final SvaraDatabaseStorage mStorage = SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication());

    /**
     * generateId runs after the fields are set; the replacement test relies on two devices with
     * the same deviceId getting the same id.
     */
    private static SvaraDevice device(String deviceId, String name, int unitType) {
        SvaraDevice device = new SvaraDevice();
        device.setDeviceId(deviceId);
        device.setName(name);
        device.setUnitType(unitType);
        device.generateId(device);
        return device;
    }

    @Test
    public void aWrittenDeviceIsReadBackFoundByIdAndChangedInPlace() {
        SvaraDevice written = device("12345678", "Fan", 2);
        mStorage.writeAddedDevice(written);

        List<VolutionDevice> devices = mStorage.readAddedDevices();
        assertEquals(1, devices.size());
        assertEquals("Fan", mStorage.readAddedDevice(written.getId()).getName());
        // Writing a device makes its unit type, here 2, the active unit.
        assertEquals(2, mStorage.getActiveUnit());

        mStorage.updateDisplayName(written.getId(), "Kitchen");
        // Changes the stored unit type from 2 to 1, which the read below must show.
        mStorage.writeUnit(written.getId(), 1);
        SvaraDevice stored = mStorage.readAddedDevice(written.getId());
        assertEquals("Kitchen", stored.getDisplayName());
        assertEquals(1, stored.getUnitType());
    }

    @Test
    public void writingADeviceWithAStoredIdReplacesIt() {
        mStorage.writeAddedDevice(device("12345678", "Fan", 0));
        mStorage.writeAddedDevice(device("12345678", "Other fan", 0));

        List<VolutionDevice> devices = mStorage.readAddedDevices();
        assertEquals(1, devices.size());
        assertEquals("Other fan", devices.get(0).getName());
    }

    @Test
    public void deletingRemovesTheDeviceAndReportsOnTheMainLooper() throws InterruptedException {
        SvaraDevice written = device("12345678", "Fan", 0);
        mStorage.writeAddedDevice(written);
        mStorage.writeAddedDevice(device("87654321", "Second fan", 0));
        AtomicReference<Looper> reportedOn = new AtomicReference<>();

        // The success callback records the looper it runs on; errors are only printed, so a failed
        // delete shows up as a null looper below.
        mStorage.deleteAddedDevice(written.getId(), () -> reportedOn.set(Looper.myLooper()), Throwable::printStackTrace);
        // The report may be posted from another thread, so each round sleeps 20 ms and then runs
        // the tasks queued on the main looper; after 100 rounds, about 2 s, it gives up and the
        // assertion fails.
        for (int i = 0; i < 100 && reportedOn.get() == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Looper.getMainLooper(), reportedOn.get());
        List<VolutionDevice> devices = mStorage.readAddedDevices();
        // Only the device with the deleted id is gone; the second device is kept.
        assertEquals(1, devices.size());
        assertEquals("Second fan", devices.get(0).getName());
    }
}

/*
 * Tests rules of the business module that need no screen: finding a registered component by its
 * device type, merging the device lists of every component scanner, choosing the temperature unit
 * from the locale and converting limits, and shortening a device name to fit. Two private helpers
 * supply the inputs. FixedScanner always reports one fixed device and does nothing on start or
 * stop. Component implements VolutionComponent, where only the device type matters and the other
 * members return zero, null or a new FixedScanner.
 */
package com.selvitia.module.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.managers.TemperatureUnitsManager;
import com.selvitia.module.business.managers.VolutionComponentsManager;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.global.ScannerImpl;
import com.selvitia.module.business.scanner.global.callbacks.AvailableDevicesObserver;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;
import com.selvitia.utils.utils.MagnaNamingUtils;
import com.selvitia.wrapper.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BusinessRulesTest extends AppTest {

    @Test
    public void componentsAreFoundByTheirDeviceType() {
        VolutionComponentsManager manager = new VolutionComponentsManager();
        Component fan = new Component(VolutionComponent.DEVICE_TYPE_SVARA);
        Component wifi = new Component(VolutionComponent.DEVICE_TYPE_MAGNA);
        manager.registerComponent(fan);
        manager.registerComponent(wifi);

        assertSame(fan, manager.getComponentByDeviceType(VolutionComponent.DEVICE_TYPE_SVARA));
        assertSame(wifi, manager.getComponentByDeviceType(VolutionComponent.DEVICE_TYPE_MAGNA));
        // A type with no registered component gives null rather than an exception.
        assertNull(manager.getComponentByDeviceType(7));
    }

    @Test
    public void theScannerMergesTheListsOfEveryComponentScanner() {
        ScannerImpl scanner = new ScannerImpl();
        FixedScanner first = new FixedScanner(new ScannedDeviceInfo("1", 0, "a", "one"));
        FixedScanner second = new FixedScanner(new ScannedDeviceInfo("2", 1, "b", "two"));
        scanner.addScanner(first);
        scanner.addScanner(second);
        List<ScannedDeviceInfo> seen = new ArrayList<>();
        scanner.registerObserver(new AvailableDevicesObserver() {
            @Override
            public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices) {
                seen.addAll(availableDevices);
            }

            @Override
            public void resetDeviceList() {
            }
        });

        // Only the second scanner reports an update, through the callback it was given by
        // addScanner. The observer still receives both devices in the order they were added, so
        // the merged list is built from getAvailableDevices of every scanner.
        second.getCallback().onAvailableDevicesListUpdated(second.getAvailableDevices());

        assertEquals(2, seen.size());
        assertEquals("1", seen.get(0).getDeviceId());
        assertEquals("2", seen.get(1).getDeviceId());
    }

    @Test
    public void temperatureUnitsFollowTheLocalesCountry() {
        assertEquals(TemperatureFormat.FAHRENHEIT, TemperatureUnitsManager.getFrom(Locale.US).getType());
        assertEquals("°F", TemperatureUnitsManager.getFrom(Locale.US).getUnit());
        assertEquals(TemperatureFormat.CELSIUS, TemperatureUnitsManager.getFrom(Locale.UK).getType());
        assertEquals("°C", TemperatureUnitsManager.getFrom(Locale.UK).getUnit());
        // A °F limit is written in whole °C and shown again in °F.
        assertEquals(24, TemperatureUnitsManager.getCelsiusFromFahrenheit(75));
        // 75 °F is (75 − 32) × 5/9 ≈ 23.9 °C, which rounds to 24. 24 °C is 24 × 9/5 + 32 = 75.2
        // °F, which rounds back to 75.
        assertEquals(75, TemperatureUnitsManager.getFahrenheitFromCelsius(24));
    }

    @Test
    public void aDeviceNameLosesLastCharactersUntilItFitsThirtyOneBytes() {
        // Counting ü as two bytes, as UTF-8 does, the input takes 5 × 6 + 4 = 34 bytes. Dropping
        // e, h and c brings it to 31, so the name ends in Kü.
        assertEquals("Küche Küche Küche Küche Kü", MagnaNamingUtils.convertToDeviceString("Küche Küche Küche Küche Küche"));
    }

    /**
     * Returns one device in a fixed one-element list.
     */
    private static class FixedScanner extends Scanner {
        private final List<ScannedDeviceInfo> mDevices;

        FixedScanner(ScannedDeviceInfo device) {
            mDevices = Collections.singletonList(device);
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public List<ScannedDeviceInfo> getAvailableDevices() {
            return mDevices;
        }
    }

    /**
     * Only the device type given to the constructor distinguishes two instances; it is the key
     * that the components manager looks up.
     */
    private static class Component implements VolutionComponent {
        private final int mType;

        Component(int type) {
            mType = type;
        }

        @Override
        public int getImageResource() {
            return 0;
        }

        @Override
        public int getBrandNameResource() {
            return 0;
        }

        @Override
        public Scanner getScanner() {
            // A new scanner comes back on each call, reporting one device of this component's
            // type.
            return new FixedScanner(new ScannedDeviceInfo("0", mType, "", ""));
        }

        @Override
        public DeviceStatusScanner getDeviceStatusScanner() {
            return null;
        }

        @Override
        public int getDeviceType() {
            return mType;
        }

        @Override
        public Class<? extends Activity> getAddDeviceActivity() {
            return null;
        }

        @Override
        public VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage() {
            return null;
        }

        @Override
        public VolutionNavigator getVolutionNavigator() {
            return null;
        }
    }
}

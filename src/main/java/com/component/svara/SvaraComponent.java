/*
 * Plugs the Svara device family into the business module by implementing VolutionComponent. It
 * supplies the brand image and name resources, the device type constant, a Bluetooth scanner, the
 * navigator that opens a device, the activity for adding one, and the shared Realm storage. The
 * scanner and navigator getters build a new object on every call, while storage comes from a
 * process-wide singleton.
 */
package com.component.svara;

import android.app.Activity;

import com.component.svara.activities.AddBluetoothDeviceActivity;
import com.component.svara.api.BluetoothScannerImpl;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;

public class SvaraComponent implements VolutionComponent {

    @Override
    public int getImageResource() {
        return R.drawable.fan_main;
    }

    @Override
    public int getBrandNameResource() {
        return R.string.svara_manufacturer;
    }

    @Override
    public int getDeviceType() {
        return DEVICE_TYPE_SVARA;
    }

    @Override
    public Scanner getScanner() {
        return new BluetoothScannerImpl();
    }

    @Override
    public DeviceStatusScanner getDeviceStatusScanner() {
        // Returns null, so callers must cope with having no status scanner for this device type.
        return null;
    }

    @Override
    public VolutionNavigator getVolutionNavigator() {
        return new SvaraNavigationHandler();
    }

    @Override
    public Class<? extends Activity> getAddDeviceActivity() {
        return AddBluetoothDeviceActivity.class;
    }

    @Override
    public VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage() {
        // Storage is opened with the context held by the business module singleton, so that module
        // must already hold a context; the first call creates the Realm database and later calls
        // reuse it.
        return SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext());
    }

}

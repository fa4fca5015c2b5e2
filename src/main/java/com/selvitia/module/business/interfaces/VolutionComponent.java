/*
 * The contract each device family implements to plug into the module: its image and brand-name
 * resources, its device scanners, its type id, its add-device activity, its storage and its
 * navigator. VolutionComponentsManager merges the scanners of every registered component.
 */
package com.selvitia.module.business.interfaces;

import android.app.Activity;

import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;

public interface VolutionComponent {

    /**
     * Type ids compared against getDeviceType and against each stored device's getType.
     */
    int DEVICE_TYPE_SVARA = 0;
    int DEVICE_TYPE_MAGNA = 1;

    int getImageResource();

    int getBrandNameResource();

    Scanner getScanner();

    DeviceStatusScanner getDeviceStatusScanner();

    int getDeviceType();

    Class<? extends Activity> getAddDeviceActivity();

    VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage();

    VolutionNavigator getVolutionNavigator();
}

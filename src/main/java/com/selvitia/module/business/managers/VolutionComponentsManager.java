/*
 * A registry of device-family components. Registering a component also adds its global scanner and
 * status scanner to the two aggregate scanners kept here, so callers use one scanner for all
 * families. Lookups match on the component's device type.
 */
package com.selvitia.module.business.managers;

import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.scanner.global.ScannerImpl;
import com.selvitia.module.business.scanner.status.DeviceStatusScannerImpl;

import java.util.ArrayList;
import java.util.List;

public class VolutionComponentsManager {

    private List<VolutionComponent> mVolutionComponents = new ArrayList<>();
    private ScannerImpl mScanner = new ScannerImpl();
    private DeviceStatusScannerImpl mDeviceStatusScanner = new DeviceStatusScannerImpl();

    public void registerComponent(VolutionComponent component) {
        // The list and both aggregate scanners are updated together here; a duplicate registration
        // adds the component and its scanners again.
        mVolutionComponents.add(component);
        mScanner.addScanner(component.getScanner());
        mDeviceStatusScanner.addScanner(component.getDeviceStatusScanner());
    }

    /**
     * Checks every component, so when several share a type the last registered wins; returns null
     * if none match.
     */
    public VolutionComponent getComponentByDeviceType(int type) {
        VolutionComponent component = null;
        for (VolutionComponent volutionComponent : mVolutionComponents) {
            if (type == volutionComponent.getDeviceType()) {
                component = volutionComponent;
            }
        }
        return component;
    }

    public DeviceStatusScannerImpl getDeviceStatusScanner() {
        return mDeviceStatusScanner;
    }

    public ScannerImpl getScanner() {
        return mScanner;
    }

    /**
     * Returns the live list, so changes made through it skip the scanner updates that
     * registerComponent does.
     */
    public List<VolutionComponent> getVolutionComponents() {
        return mVolutionComponents;
    }
}

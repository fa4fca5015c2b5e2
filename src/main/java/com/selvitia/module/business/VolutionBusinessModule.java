/*
 * A process-wide singleton that holds the app Context and one VolutionComponentsManager. Device
 * families are added through registerComponent, which hands them to the manager. setContext has to
 * run before any getContext caller needs it: SharedPreferencesManager and TemperatureUnitsManager
 * read the context through this class when first created or loaded.
 */
package com.selvitia.module.business;

import android.content.Context;

import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.VolutionComponentsManager;
import com.selvitia.module.business.models.VolutionDevice;

import java.util.ArrayList;
import java.util.List;

public class VolutionBusinessModule {

    private static VolutionBusinessModule sInstance;

    /**
     * Stays null until setContext is called.
     */
    private Context mContext;
    private VolutionComponentsManager mVolutionComponentsManager = new VolutionComponentsManager();

    public static VolutionBusinessModule getInstance() {
        if (sInstance == null) {
            sInstance = new VolutionBusinessModule();
        }
        return sInstance;
    }

    private VolutionBusinessModule() {
    }

    public void registerComponent(VolutionComponent component) {
        mVolutionComponentsManager.registerComponent(component);
    }

    public VolutionComponentsManager getVolutionComponentsManager() {
        return mVolutionComponentsManager;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Gathers the added devices from every registered component's storage into one list, then
     * returns true if any has type DEVICE_TYPE_MAGNA. With no components or no stored devices the
     * result is false.
     */
    public boolean hasMagnaDeviceInDatabase() {
        List<VolutionDevice> volutionDevices = new ArrayList<>();
        List<VolutionComponent> componentList = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents();
        for (VolutionComponent component : componentList) {
            volutionDevices.addAll(component.getVolutionDatabaseStorage().readAddedDevices());
        }
        boolean hasMagnaDevices = false;
        for (VolutionDevice volutionDevice : volutionDevices) {
            if (volutionDevice.getType() == VolutionComponent.DEVICE_TYPE_MAGNA) {
                hasMagnaDevices = true;
            }
        }
        return hasMagnaDevices;
    }
}

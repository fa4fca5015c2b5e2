/*
 * Persists Svara devices in a dedicated Realm file through one lazily created shared instance.
 * Synchronous reads and writes go through one long-lived Realm, while deletion runs as an async
 * transaction and unit writes use a short-lived Realm. readAddedDevice also records the active
 * device id and its unit type, which the getters and setActiveUnit then expose. destroy closes the
 * shared Realm and drops the instance, so the next getInstance reopens the database.
 */
package com.component.svara;

import android.content.Context;
import android.util.Log;

import com.component.svara.models.SvaraDatabaseStorageModule;
import com.component.svara.models.SvaraDevice;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.models.VolutionDevice;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SvaraDatabaseStorage implements VolutionDatabaseStorage<SvaraDevice> {

    private static final String DATABASE_NAME = "svara.realm";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created on the first getInstance call and cleared by destroy.
     */
    private static SvaraDatabaseStorage sInstance = null;
    private static final String EXTRA_DATABASE_DEVICE_ID = "id";
    /**
     * Opened on the thread that first calls getInstance; Realm instances are confined to that
     * thread, so the synchronous methods must be called from it.
     */
    private Realm mRealm;
    private RealmConfiguration mRealmConfig;
    /**
     * Both values are set by readAddedDevice; mActiveUnit can also be overwritten through
     * setActiveUnit.
     */
    private String activeDeviceId;
    private int mActiveUnit;

    private SvaraDatabaseStorage(Context context) {
        // Realm must be initialised before any configuration or instance is built; the application
        // context avoids holding on to a short-lived context.
        Realm.init(context.getApplicationContext());

        // Both the default module and the Svara module are included, so the file's schema covers
        // the classes of both.
        mRealmConfig = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(DATABASE_VERSION)
                .modules(Realm.getDefaultModule(), new SvaraDatabaseStorageModule())
                .build();

        mRealm = Realm.getInstance(mRealmConfig);
    }

    public static SvaraDatabaseStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SvaraDatabaseStorage(context);
        }

        return sInstance;
    }

    @Override
    public void writeAddedDevice(SvaraDevice device) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(device);
        mRealm.commitTransaction();
    }

    @Override
    public List<VolutionDevice> readAddedDevices() {
        // RealmResults is a live Realm collection; its items are copied into a plain list typed as
        // the base device class that the interface returns.
        RealmResults<SvaraDevice> results = mRealm.where(SvaraDevice.class).findAll();
        ArrayList<VolutionDevice> addedVolutionDevices = new ArrayList<>();

        for (int i = 0; i < results.size(); i++) {
            addedVolutionDevices.add(results.get(i));
        }

        return addedVolutionDevices;
    }

    public SvaraDevice readAddedDevice(String deviceId) {
        activeDeviceId = deviceId;
        // An unknown id makes findFirst return null, and the next line then throws a
        // NullPointerException.
        SvaraDevice addedDevice = mRealm.where(SvaraDevice.class).equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        mActiveUnit = addedDevice.getUnitType();
        return addedDevice;
    }

    @Override
    public void deleteAddedDevice(final String id, Realm.Transaction.OnSuccess realmStatusSuccess,
                                  Realm.Transaction.OnError realmStatusError) {
        // A separate Realm is opened because executeTransactionAsync runs the block on a
        // background Realm and reports through the success or error callback.
        Realm tempRealm = Realm.getInstance(mRealmConfig);

        tempRealm.executeTransactionAsync(bgRealm -> {
            SvaraDevice addedDevice = bgRealm.where(SvaraDevice.class)
                    .equalTo("id", id)
                    .findFirst();
            // A device that is already gone is silently skipped, so the transaction still
            // succeeds.
            if (addedDevice != null) {
                addedDevice.deleteFromRealm();
            }
        }, realmStatusSuccess, realmStatusError);
    }

    @Override
    public void updateDisplayName(String deviceId, String displayName) {
        SvaraDevice device = mRealm.where(SvaraDevice.class)
                .equalTo("id", deviceId)
                .findFirst();

        mRealm.beginTransaction();
        device.setDisplayName(displayName);
        mRealm.commitTransaction();
    }

    public void writeUnit(String deviceId, int unit) {
        // Uses its own Realm that is closed after the commit; mActiveUnit is not changed here, so
        // callers must update it through setActiveUnit if needed.
        Realm tempRealm = Realm.getInstance(mRealmConfig);
        Log.d("Writing unit", "Value: " + unit);
        SvaraDevice device = tempRealm.where(SvaraDevice.class)
                .equalTo("id", deviceId)
                .findFirst();

        tempRealm.beginTransaction();
        device.setUnitType(unit);
        tempRealm.commitTransaction();
        tempRealm.close();
    }

    public void writePassword() {
        mRealm.beginTransaction();
        mRealm.commitTransaction();
    }

    @Override
    public void destroy() {
        // Clearing the instance makes the next getInstance build a new storage with a fresh Realm.
        mRealm.close();
        sInstance = null;
    }

    public String getActiveDeviceId() {
        return activeDeviceId;
    }

    public int getActiveUnit() {
        return mActiveUnit;
    }

    public void setActiveUnit(int unit) {
        mActiveUnit = unit;
    }

}

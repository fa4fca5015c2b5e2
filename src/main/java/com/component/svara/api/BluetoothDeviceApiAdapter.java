/*
 * A lazily created singleton turns a serial number or address into a device matcher, registers it
 * on ACDeviceConnectionManager and reports the match result. It then serves parameter reads,
 * writes and sync calls against that registered matcher. connectToSvaraOrCalima must run first,
 * because every other method fetches the matcher back from the manager. Asynchronous calls observe
 * and subscribe on the main thread, report success through Runnable callbacks and log failures.
 */
package com.component.svara.api;

import android.content.Context;
import android.text.TextUtils;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.BaseDeviceMatcher;
import com.component.svara.acdeviceconnection.device.CalimaDeviceMatcher;
import com.component.svara.acdeviceconnection.device.MagnaDeviceMatcher;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BluetoothDeviceApiAdapter {

    private static BluetoothDeviceApiAdapter sInstance = null;

    private Context mContext;

    /**
     * Shared error handler for the update, program and finish calls: it prints the stack trace,
     * and the caller's onSuccess is not run.
     */
    private final Action1<Throwable> defaultOnErrorCallback = (throwable) -> throwable.printStackTrace();

    private BluetoothDeviceApiAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept, as its application context; later calls ignore their
     * argument.
     */
    public static BluetoothDeviceApiAdapter getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new BluetoothDeviceApiAdapter(context.getApplicationContext());
        }
        return sInstance;
    }

    public void connectToSvaraOrCalima(String serialNumberOrAddress, DeviceSearchCallback deviceSearchCallback) throws WrongSerialNumberException {

        int pin;
        BaseDeviceMatcher deviceMatcher;                        // calima or magna matcher
        // Exactly eight digits selects Calima and also serves as the pin; for example, "00012345"
        // gives pin 12345 because parseInt drops leading zeros.
        if (serialNumberOrAddress.length() == 8 && TextUtils.isDigitsOnly(serialNumberOrAddress)) {    // calima
            pin = Integer.parseInt(serialNumberOrAddress);
            deviceMatcher = new CalimaDeviceMatcher(mContext, Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));
        } else {
            // Any other input must contain "va:ka:" to be treated as Magna with pin -1; otherwise
            // it is rejected before the manager's matcher is replaced.
            if (serialNumberOrAddress.contains("va:ka:")) {     // magna
                pin = -1;
                deviceMatcher = new MagnaDeviceMatcher(mContext);
            } else {
                throw new WrongSerialNumberException();
            }
        }

        // The later svara* methods depend on this registration, since they all read the matcher
        // back from the manager.
        ACDeviceConnectionManager.getInstance().setDeviceMatcher(deviceMatcher);
        // Any error from matching, not only a device that is absent, is reported as
        // onDeviceNotFound.
        ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                .matchDevice(serialNumberOrAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        deviceInfo -> deviceSearchCallback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, pin)),
                        throwable -> deviceSearchCallback.onDeviceNotFound()
                );
    }

    public boolean svaraGetFactorySettingsChanged() {
        // The flag is read as an integer, and any nonzero value counts as changed.
        return ACDeviceConnectionManager.getInstance().getDeviceMatcher().getParam(CalimaDeviceMatcher.Param.FACTORY_SETTINGS_CHANGED.getName(), Integer.class) != 0;
    }

    public int svaraGetMode() {
        return ACDeviceConnectionManager.getInstance().getDeviceMatcher().getParam(CalimaDeviceMatcher.Param.MODE.getName(), Integer.class);
    }

    public String svaraGetDeviceDescription() {
        return ACDeviceConnectionManager.getInstance().getDeviceMatcher().getParam(CalimaDeviceMatcher.Param.FAN_DESCRIPTION.getName(), String.class);
    }

    public void svaraUpdateParams(Runnable onSuccess) {
        ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                .updateParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> onSuccess.run(),
                        defaultOnErrorCallback
                );
    }

    public void svaraFinishMatching(Runnable onSuccess) {
        if (ACDeviceConnectionManager.getInstance().getDeviceMatcher() != null) {

            // If finishMatching returns null, nothing is subscribed and onSuccess never runs.
            if (ACDeviceConnectionManager.getInstance().getDeviceMatcher().finishMatching() != null) {
                ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                        .finishMatching()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aVoid -> onSuccess.run(),
                                defaultOnErrorCallback
                        );
            }
        }
    }

    public void svaraSetDeviceDescription(String deviceDescription) {
        ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(CalimaDeviceMatcher.Param.FAN_DESCRIPTION.getName(), deviceDescription);
    }

    public void svaraSetMode(int mode) {
        ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(CalimaDeviceMatcher.Param.MODE.getName(), mode);
    }

    public void svaraProgramParams(Runnable onSuccess) {
        ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                .programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> onSuccess.run(),
                        defaultOnErrorCallback
                );
    }
}

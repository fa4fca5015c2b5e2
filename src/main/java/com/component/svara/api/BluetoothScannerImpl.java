/*
 * Scans for Bluetooth fans with two scanners at once and keeps one result list per scanner. Each
 * batch a scanner emits is mapped into ScannedDeviceInfo entries and replaces only that scanner's
 * list. The merged list of both is then pushed to the Scanner callback. start begins both scans,
 * stop ends both, and getAvailableDevices returns the same merged snapshot that the callback
 * receives.
 */
package com.component.svara.api;

import android.content.Context;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.device.CalimaDeviceScanner;
import com.component.svara.acdeviceconnection.device.DeviceInfo;
import com.component.svara.acdeviceconnection.device.MDSDPDeviceScanner;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.utils.listeners.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BluetoothScannerImpl extends Scanner {
    private final CalimaDeviceScanner calimaDeviceScanner;
    private final MDSDPDeviceScanner mdsdpScanner;
    /**
     * Holds the latest batch from the Calima scanner; each emission clears and refills it, so
     * entries never carry over from an earlier batch.
     */
    private final List<ScannedDeviceInfo> calimaAvailableDevices = new ArrayList<>();
    private final List<ScannedDeviceInfo> mdsdpAvailableDevices = new ArrayList<>();
    /**
     * Shared error handler for every scan and stop subscription; it only prints the stack trace,
     * so an error never reaches the Scanner callback.
     */
    private final Action1<Throwable> defaultOnErrorCallback = throwable -> throwable.printStackTrace();
    /**
     * No-op success handler for the stopScan results, which carry nothing to act on.
     */
    private final Action1<Void> emptyCallback = aVoid -> { };

    public BluetoothScannerImpl() {
        Context context = VolutionBusinessModule.getInstance().getContext();
        // The Calima scanner is given the name filters from the fan_name_filters_array resource;
        // the MDSDP scanner takes only the context.
        calimaDeviceScanner = new CalimaDeviceScanner(context, Arrays.asList(context.getResources().getStringArray(R.array.fan_name_filters_array)));
        mdsdpScanner = new MDSDPDeviceScanner(context);
    }

    @Override
    public void start() {
        // Calima scanning is started first, but neither scan waits for the other and their results
        // arrive independently.
        startScanningCalima();
        startScanningMdsdp();
    }

    private void startScanningCalima() {
        // Results are observed on the Android main thread, so updateAvailableDevices and the
        // callback run there. Each found device is tagged DEVICE_TYPE_SVARA and keeps its id,
        // address and display name.
        calimaDeviceScanner.startScan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (items) -> updateAvailableDevices(items, calimaAvailableDevices,
                                (DeviceInfo deviceInfo) -> new ScannedDeviceInfo(deviceInfo.getId(), VolutionComponent.DEVICE_TYPE_SVARA, deviceInfo.getAddress(), deviceInfo.getDisplayName())),
                        defaultOnErrorCallback
                );
    }

    private void startScanningMdsdp() {
        // Same pipeline as the Calima scan, but results go into mdsdpAvailableDevices, so the two
        // sources never overwrite each other.
        mdsdpScanner.startScan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (items) -> updateAvailableDevices(items, mdsdpAvailableDevices,
                                (DeviceInfo deviceInfo) -> new ScannedDeviceInfo(deviceInfo.getId(), VolutionComponent.DEVICE_TYPE_SVARA, deviceInfo.getAddress(), deviceInfo.getDisplayName())),
                        defaultOnErrorCallback
                );
    }

    @Override
    public void stop() {
        // Each stop call is subscribed on its own, and any error from it is only printed.
        calimaDeviceScanner.stopScan().subscribe(emptyCallback, defaultOnErrorCallback);
        mdsdpScanner.stopScan().subscribe(emptyCallback, defaultOnErrorCallback);
    }

    private <T> void updateAvailableDevices(List<T> rawData, List<ScannedDeviceInfo> targetList, Function<ScannedDeviceInfo, T> rawDataTransformation) {
        // Clearing first makes the list mirror the latest batch. If Calima emits 2 devices while
        // MDSDP holds 1, the callback gets 3; if Calima then emits an empty list, it gets 1.
        targetList.clear();
        for (T scannedFan : rawData) {
            targetList.add(rawDataTransformation.apply(scannedFan));
        }
        getCallback().onAvailableDevicesListUpdated(getBluetoothAvailableDevices());
    }

    private List<ScannedDeviceInfo> getBluetoothAvailableDevices() {
        // A new list is built on every call, with Calima entries before MDSDP ones, so callers can
        // change it without touching the stored lists.
        final List<ScannedDeviceInfo> devices = new ArrayList<>();
        devices.addAll(calimaAvailableDevices);
        devices.addAll(mdsdpAvailableDevices);
        return devices;
    }

    @Override
    public List<ScannedDeviceInfo> getAvailableDevices() {
        return getBluetoothAvailableDevices();
    }

}

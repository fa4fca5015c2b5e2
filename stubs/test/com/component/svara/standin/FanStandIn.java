/*
 * Stand-in for a fan of the CalimaDevice family (a Bluetooth LE device): a GATT peer on
 * Robolectric's Bluetooth shadows. It holds a value for every characteristic of CalimaDevice.Param,
 * in the byte layouts that the app's request classes decode; reads return what it holds, writes
 * store, and a PIN write that matches its serial sets PIN_CONFIRMATION to 1 (any other PIN, 0).
 * As a Bluetooth stack does, it hands each answer to the app later, on a thread of its own, one at
 * a time and in order.
 */
package com.component.svara.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Use: {@code new FanStandIn("12345678", FanStandIn.NAME).setMode(1).register()}; then the app's
 * scans find it and its connections reach it. {@link #bytes} shows what it holds per
 * characteristic UUID, {@link #set} changes it, and {@link #dropLink} drops the current link.
 */
public class FanStandIn {

    /** An advertised name that passes R.array.fan_name_filters_array. */
    public static final String NAME = "Manufacturer Fan";

    private final String mSerial;
    private final String mName;
    private final String mAddress;
    private final Map<String, BluetoothGattService> mServices = new LinkedHashMap<>();
    private final Map<String, BluetoothGattCharacteristic> mCharacteristics = new LinkedHashMap<>();
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private final ExecutorService mAnswers = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fan answers");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A fan with the given serial (its PIN) and advertised name, holding valid values: mode 0,
     * factory settings unchanged, an empty description.
     */
    public FanStandIn(String serial, String name) {
        mSerial = serial;
        mName = name;
        // The address is the serial's hash as twelve hex digits in colon pairs, e.g. hash
        // 0x1234ABCD gives 00:00:12:34:AB:CD, so serials with equal hashes share one address; a
        // real fan has its own hardware address.
        mAddress = String.format(Locale.ROOT, "%012X", serial.hashCode() & 0xFFFFFFFFL).replaceAll("(..)(?!$)", "$1:");
        for (CalimaDevice.Param param : CalimaDevice.Param.values()) {
            BluetoothGattService service = mServices.get(param.getServiceUuid());
            if (service == null) {
                service = new BluetoothGattService(UUID.fromString(param.getServiceUuid()), BluetoothGattService.SERVICE_TYPE_PRIMARY);
                mServices.put(param.getServiceUuid(), service);
            }
            if (!mCharacteristics.containsKey(param.getCharacteristicUuid())) {
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(param.getCharacteristicUuid()),
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                service.addCharacteristic(characteristic);
                mCharacteristics.put(param.getCharacteristicUuid(), characteristic);
            }
        }
        set(PaxUuid.CHARACTERISTIC_DEVICE_NAME, text(name));
        set(PaxUuid.CHARACTERISTIC_APPEARANCE, text("0"));
        set(PaxUuid.CHARACTERISTIC_MANUFACTURER_NAME, text("Manufacturer"));
        set(PaxUuid.CHARACTERISTIC_MODEL_NUMBER, text("Fan"));
        set(PaxUuid.CHARACTERISTIC_SERIAL_NUMBER, text(serial));
        set(PaxUuid.CHARACTERISTIC_HARDWARE_REVISION, text("1.0"));
        set(PaxUuid.CHARACTERISTIC_FIRMWARE_REVISION, text("1.2"));
        set(PaxUuid.CHARACTERISTIC_SOFTWARE_REVISION, text("1.0"));
        set(PaxUuid.CHARACTERISTIC_PIN_CODE, 0, 0, 0, 0);
        set(PaxUuid.CHARACTERISTIC_PIN_CONFIRMATION, 0);
        set(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION, text(""));
        set(PaxUuid.CHARACTERISTIC_STATUS, 0);
        // Humidity, temperature, light and fan speed (shorts), then current trigger and a spare byte.
        set(PaxUuid.CHARACTERISTIC_SENSOR_DATA, le(10).putShort((short) 45).putShort((short) 21).putShort((short) 100)
                .putShort((short) 1000).put((byte) 0).put((byte) 0).array());
        set(PaxUuid.CHARACTERISTIC_FACTORY_SETTINGS_CHANGED, 0);
        set(PaxUuid.CHARACTERISTIC_MODE, 0);
        // High, medium and low fan speed.
        set(PaxUuid.CHARACTERISTIC_LEVEL_OF_FAN_SPEED, le(6).putShort((short) 2250).putShort((short) 1750).putShort((short) 1000).array());
        // Humidity active and sensitivity, presence active and sensitivity.
        set(PaxUuid.CHARACTERISTIC_SENSITIVITY, 1, 2, 1, 2);
        // Delayed start and running time in minutes.
        set(PaxUuid.CHARACTERISTIC_TIME_FUNCTIONS, 0, 15);
        // Temperature limit, then fan speed below and above it.
        set(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR, le(5).put((byte) 22).putShort((short) 1000).putShort((short) 2000).array());
        // Active, fan speed, time remaining.
        set(PaxUuid.CHARACTERISTIC_BOOST, le(5).put((byte) 0).putShort((short) 2250).putShort((short) 0).array());
        set(PaxUuid.CHARACTERISTIC_LED, 0);
        set(PaxUuid.CHARACTERISTIC_AUTOMATIC_CYCLES, 0);
        // Week day (Monday 1), hour, minute, second.
        set(PaxUuid.CHARACTERISTIC_CLOCK, 1, 12, 0, 0);
        // Active, start hour and minute, end hour and minute.
        set(PaxUuid.CHARACTERISTIC_NIGHT_MODE, 0, 22, 0, 6, 0);
        // Week days, week ends.
        set(PaxUuid.CHARACTERISTIC_BASIC_VENTILATION, 0, 0);
        set(PaxUuid.CHARACTERISTIC_RESET, 0);
    }

    public String getAddress() {
        return mAddress;
    }

    public String getSerial() {
        return mSerial;
    }

    /** Sets what the characteristic holds, e.g. {@code set(PaxUuid.CHARACTERISTIC_LED, 1)}. */
    public FanStandIn set(String characteristicUuid, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        return set(characteristicUuid, value);
    }

    public FanStandIn set(String characteristicUuid, byte[] value) {
        characteristic(characteristicUuid).setValue(value.clone());
        return this;
    }

    public FanStandIn setMode(int mode) {
        return set(PaxUuid.CHARACTERISTIC_MODE, mode);
    }

    public FanStandIn setDescription(String description) {
        return set(PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION, text(description));
    }

    public FanStandIn setFactorySettingsChanged(boolean changed) {
        return set(PaxUuid.CHARACTERISTIC_FACTORY_SETTINGS_CHANGED, changed ? 1 : 0);
    }

    /** A copy of what the characteristic holds now. */
    public byte[] bytes(String characteristicUuid) {
        byte[] value = characteristic(characteristicUuid).getValue();
        return value == null ? null : value.clone();
    }

    /**
     * Turns the adapter on, makes the fan a scan result (scans started from now on find it) and
     * answers the app's GATT connections to its address.
     */
    public FanStandIn register() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        mDevice = adapter.getRemoteDevice(mAddress);
        shadowOf(mDevice).setName(mName);
        shadowOf(mDevice).setGattConnectionInterceptor(this::onNewLink);
        byte[] name = text(mName);
        byte[] advertisement = ByteBuffer.allocate(5 + name.length)
                .put(new byte[]{2, 0x01, 0x06, (byte) (name.length + 1), 0x09}).put(name).array();
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(mDevice, ScanRecord.parseFromBytes(advertisement), -50, 0));
        return this;
    }

    /** True while an app's link to the fan is up. */
    public boolean isLinked() {
        return mGatt != null && shadowOf(mGatt).isConnected();
    }

    /** Drops the current link as a fan going out of range would. */
    public void dropLink() {
        shadowOf(mGatt).notifyDisconnection(mAddress);
    }

    private void onNewLink(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        for (BluetoothGattService service : mServices.values()) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.setGattCallback(new Peer(shadowGatt.getGattCallback()));
        mGatt = gatt;
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(mAddress));
    }

    private BluetoothGattCharacteristic characteristic(String characteristicUuid) {
        BluetoothGattCharacteristic characteristic = mCharacteristics.get(characteristicUuid);
        if (characteristic == null) {
            throw new IllegalArgumentException("The fan has no characteristic " + characteristicUuid);
        }
        return characteristic;
    }

    private static ByteBuffer le(int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Acts on what the app wrote, then hands each callback on to the app's own from the fan's thread. */
    private class Peer extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;

        /**
         * Only the connection, discovery, read and write callbacks reach the app. Any other that
         * Robolectric delivers, such as onMtuChanged or onCharacteristicChanged, stops at the
         * empty defaults here, where a real stack would hand it to the app.
         */
        Peer(BluetoothGattCallback app) {
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mAnswers.execute(() -> mApp.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mAnswers.execute(() -> mApp.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            mAnswers.execute(() -> mApp.onCharacteristicRead(gatt, characteristic, value, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic.getUuid().toString().equals(PaxUuid.CHARACTERISTIC_PIN_CODE)) {
                byte[] pin = Arrays.copyOf(characteristic.getValue(), 4);
                boolean matches = mSerial.matches("\\d+")
                        && ByteBuffer.wrap(pin).order(ByteOrder.LITTLE_ENDIAN).getInt() == Integer.parseInt(mSerial);
                set(PaxUuid.CHARACTERISTIC_PIN_CONFIRMATION, matches ? 1 : 0);
            }
            mAnswers.execute(() -> mApp.onCharacteristicWrite(gatt, characteristic, status));
        }
    }
}

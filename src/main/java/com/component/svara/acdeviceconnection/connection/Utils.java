package com.component.svara.acdeviceconnection.connection;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Static lookup helpers for GATT services.
 */
public class Utils {

    /**
     * Finds a characteristic by the UUID texts of its service and its own; null when the service
     * or the characteristic is absent.
     */
    public static BluetoothGattCharacteristic getCharacteristicInServices(List<BluetoothGattService> services, String serviceUuid, String characteristicUuid) {
        // Malformed UUID text throws IllegalArgumentException before any search.
        UUID service = UUID.fromString(serviceUuid);
        UUID characteristic = UUID.fromString(characteristicUuid);
        // services must not be null. The first service that matches and has the characteristic
        // wins.
        for (BluetoothGattService gattService : services) {
            if (gattService.getUuid().equals(service)) {
                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristic);
                // A matching service without the characteristic does not end the search.
                if (gattCharacteristic != null) {
                    return gattCharacteristic;
                }
            }
        }
        return null;
    }
}

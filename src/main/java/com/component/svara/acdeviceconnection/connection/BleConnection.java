/*
 * Implements the connection over Bluetooth Low Energy by delegating each GATT step to a
 * BleGattReceiver created in init and turning its results into Void or byte[] streams. connect
 * looks up the remote device by address, connects, keeps the returned BluetoothGatt and then
 * discovers services; the state becomes CONNECTED only after discovery emits. write and read
 * decode a request buffer naming a service and a characteristic UUID, find that characteristic
 * among the discovered services and hand it to the receiver. An error during connect or disconnect
 * closes the stored gatt and marks the state DISCONNECTED.
 */
package com.component.svara.acdeviceconnection.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.component.svara.acdeviceconnection.connection.error.CharacteristicNotFoundException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class BleConnection extends BaseConnection {


    /**
     * Null until init runs; connect, disconnect, read and write all go through it.
     */
    protected BleGattReceiver mBleGattReceiver;

    private String mAddress;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    /**
     * Stored inside connect once the receiver connects; write and read call getServices on it, so
     * they need a completed connect first.
     */
    protected BluetoothGatt mBluetoothGatt;

    public BleConnection(String address) {
        mAddress = address;
    }

    @Override
    public void init(Context context) {
        mContext = context;

        mBleGattReceiver = new BleGattReceiver();
        mBleGattReceiver.init(context);
    }

    @Override
    public Observable<Void> connect() {
        // The state changes as soon as connect is called, before anyone subscribes to the returned
        // Observable; getBluetoothAdapter needs the context from init.
        mConnectionState = ConnectionState.CONNECTING;
        BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(mAddress);

        return mBleGattReceiver
                .connect(bluetoothDevice)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the connection itself fails, the new gatt was never stored, so this
                        // closes any gatt kept from an earlier connect.
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mConnectionState = ConnectionState.DISCONNECTED;
                    }
                })
                .flatMap(new Func1<BluetoothGatt, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(BluetoothGatt bluetoothGatt) {
                        // Kept before discovery starts so that a discovery error below can close
                        // it.
                        mBluetoothGatt = bluetoothGatt;
                        return mBleGattReceiver.discoverServices(mBluetoothGatt)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<BluetoothGatt>() {
                                    @Override
                                    public void call(BluetoothGatt bluetoothGatt) {
                                        mConnectionState = ConnectionState.CONNECTED;
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (mBluetoothGatt != null) {
                                            mBluetoothGatt.close();
                                        }
                                        mConnectionState = ConnectionState.DISCONNECTED;
                                    }
                                })
                                .map(new Func1<BluetoothGatt, Void>() {
                                    @Override
                                    public Void call(BluetoothGatt bluetoothGatt) {
                                        return null;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<Void> connectionState() {
        // Each state change reported by the receiver becomes a null event; mConnectionState is not
        // updated here, so getConnectionState may differ from the real link.
        return mBleGattReceiver.connectionStateChanged().map(new Func1<BluetoothGatt, Void>() {
            @Override
            public Void call(BluetoothGatt bluetoothGatt) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> disconnect() {
        // Uses the gatt kept by connect; DISCONNECTED is set only when the receiver emits or
        // fails.
        mConnectionState = ConnectionState.DISCONNECTING;
        return mBleGattReceiver.disconnect(mBluetoothGatt)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BluetoothGatt>() {
                    @Override
                    public void call(BluetoothGatt bluetoothGatt) {
                        mConnectionState = ConnectionState.DISCONNECTED;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mConnectionState = ConnectionState.DISCONNECTED;
                    }
                })
                .map(new Func1<BluetoothGatt, Void>() {
                    @Override
                    public Void call(BluetoothGatt bluetoothGatt) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<Void> send(byte[] data) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<byte[]> receive() {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> write(byte[] data) {

        // Layout: service UUID (36 bytes), characteristic UUID (36 bytes), format, then the value
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        // A UUID in its text form is 36 characters, so each takes exactly 36 bytes; a buffer
        // shorter than 76 bytes throws BufferUnderflowException while being decoded.
        byte[] serviceUuid = new byte[36];
        byte[] characteristicUuid = new byte[36];
        bb.get(serviceUuid);
        bb.get(characteristicUuid);

        // new String uses the platform default charset, which decodes ASCII UUID text unchanged.
        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), new String(serviceUuid), new String(characteristicUuid));
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException(new String(characteristicUuid)));
        }

        // The format, like the int value, is read little-endian.
        int format = bb.getInt();

        // A format of 0 means the rest of the buffer is a raw byte value
        if (format == 0) {
            // Everything after the 76-byte header becomes the value, so a buffer of exactly 76
            // bytes writes an empty value.
            byte[] value = new byte[bb.remaining()];
            bb.get(value);
            characteristic.setValue(value);
        } else {
            // Example: format FORMAT_UINT16 followed by bytes 0x2C 0x01 0x00 0x00 decodes to 300,
            // which setValue stores at offset 0 in that format.
            int value = bb.getInt();
            characteristic.setValue(value, format, 0);
        }


        // Completes through the receiver's write result, mapped to null.
        return mBleGattReceiver.writeCharacteristic(mBluetoothGatt, characteristic)
                .map(new Func1<BluetoothGattCharacteristic, Void>() {
                    @Override
                    public Void call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                        return null;
                    }
                });


    }

    @Override
    public Observable<byte[]> read(byte[] data) {
        // Only the first 72 bytes are decoded; anything after the two UUIDs is ignored.
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        byte[] serviceUuid = new byte[36];
        byte[] characteristicUuid = new byte[36];
        bb.get(serviceUuid);
        bb.get(characteristicUuid);

        BluetoothGattCharacteristic characteristic = Utils.getCharacteristicInServices(mBluetoothGatt.getServices(), new String(serviceUuid), new String(characteristicUuid));
        if (characteristic == null) {
            return Observable.error(new CharacteristicNotFoundException(new String(characteristicUuid)));
        }

        return mBleGattReceiver.readCharacteristic(mBluetoothGatt, characteristic)
                .map(new Func1<BluetoothGattCharacteristic, byte[]>() {
                    @Override
                    public byte[] call(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                        // Emits the characteristic's value as held after the receiver reports the
                        // read.
                        return bluetoothGattCharacteristic.getValue();
                    }
                });
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        // Fetched once from the system Bluetooth service through the context given to init, then
        // cached.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter;
    }

}

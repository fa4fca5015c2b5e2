/*
 * Bridges Android's callback-based GATT API to RxJava: each operation method stores its subscriber
 * in a field, starts the GATT call and returns, and the matching callback in mGattCallback takes
 * the subscriber out of the field and ends it. init must supply the Context before connect, and
 * the BluetoothGatt that connect emits is what discoverServices, readCharacteristic,
 * writeCharacteristic and disconnect expect. mConnected and mDisconnectRequested are shared
 * between the callers and the callbacks, so a disconnect that was asked for completes its own
 * Observable, while an unexpected drop fails every pending operation and is published on
 * connectionStateChanged.
 */
package com.component.svara.acdeviceconnection.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.component.svara.acdeviceconnection.connection.error.DisconnectionException;
import com.component.svara.acdeviceconnection.connection.error.GattException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Owns the BluetoothGattCallback given to BluetoothDevice.connectGatt and turns each callback into
 * the Observable of the call that started it. GATT runs one operation at a time, so one pending
 * subscriber is kept per kind of operation; a callback with a non-success status ends it in a
 * GattException.
 */
public class BleGattReceiver {

    /**
     * Seconds that connect waits for the connected callback before its timeout operator ends the
     * Observable with a TimeoutException.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 25;

    private Context mContext;
    private volatile BluetoothGatt mBluetoothGatt;
    /**
     * Set only by a successful connected callback and cleared by any disconnected or failed one;
     * disconnect reads it to decide whether to wait for a callback or close straight away.
     */
    private volatile boolean mConnected;
    /**
     * Reset by every connect subscription and set by every disconnect subscription; the callback
     * uses it to tell a requested disconnect from a dropped link.
     */
    private volatile boolean mDisconnectRequested;

    /**
     * These fields are written on the subscribing thread and read and cleared by GATT callbacks,
     * which arrive on a thread Android owns, so they are volatile; each is replaced by the next
     * subscription of its kind.
     */
    private volatile Subscriber<? super BluetoothGatt> mConnectSubscriber;
    private volatile Subscriber<? super BluetoothGatt> mDiscoverServicesSubscriber;
    private volatile Subscriber<? super BluetoothGatt> mDisconnectSubscriber;
    private volatile Subscriber<? super BluetoothGattCharacteristic> mReadSubscriber;
    private volatile Subscriber<? super BluetoothGattCharacteristic> mWriteSubscriber;

    /**
     * Emits only when the link drops without disconnect() having asked for it.
     */
    private final PublishSubject<BluetoothGatt> mConnectionStateChanged = PublishSubject.create();

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Emits the GATT once the link is up. A connect that gets no answer in time ends in a
     * TimeoutException, which the service does not retry.
     */
    public Observable<BluetoothGatt> connect(final BluetoothDevice device) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                mConnectSubscriber = subscriber;
                mDisconnectRequested = false;
                // autoConnect false asks for a direct connection; the result is kept so that
                // doOnError can close it and so that a later timeout still finds it.
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            }
        }).timeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Runs on the timeout and on any error failPending delivers to the connect
                // subscriber, releasing the GATT client.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                }
            }
        });
    }

    public Observable<BluetoothGatt> discoverServices(final BluetoothGatt gatt) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                mDiscoverServicesSubscriber = subscriber;
                // The identity check ends the subscriber here only while it is still in the field,
                // so it cannot be ended a second time if a callback or failPending has already
                // taken it out.
                if (!gatt.discoverServices() && mDiscoverServicesSubscriber == subscriber) {
                    mDiscoverServicesSubscriber = null;
                    subscriber.onError(new GattException("Service discovery could not start."));
                }
            }
        });
    }

    public Observable<BluetoothGattCharacteristic> readCharacteristic(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGattCharacteristic>() {
            @Override
            public void call(Subscriber<? super BluetoothGattCharacteristic> subscriber) {
                mReadSubscriber = subscriber;
                if (!gatt.readCharacteristic(characteristic) && mReadSubscriber == subscriber) {
                    mReadSubscriber = null;
                    subscriber.onError(new GattException("Read of " + characteristic.getUuid() + " could not start."));
                }
            }
        });
    }

    public Observable<BluetoothGattCharacteristic> writeCharacteristic(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGattCharacteristic>() {
            @Override
            public void call(Subscriber<? super BluetoothGattCharacteristic> subscriber) {
                mWriteSubscriber = subscriber;
                if (!gatt.writeCharacteristic(characteristic) && mWriteSubscriber == subscriber) {
                    mWriteSubscriber = null;
                    subscriber.onError(new GattException("Write of " + characteristic.getUuid() + " could not start."));
                }
            }
        });
    }

    /**
     * Emits the GATT once the link is down and the GATT closed; a link that is already down is
     * closed at once.
     */
    public Observable<BluetoothGatt> disconnect(final BluetoothGatt gatt) {
        return Observable.create(new Observable.OnSubscribe<BluetoothGatt>() {
            @Override
            public void call(Subscriber<? super BluetoothGatt> subscriber) {
                mDisconnectRequested = true;
                // With no GATT, or with a link that is not up, no disconnected callback is
                // expected, so the Observable completes at once and emits the gatt it was given,
                // which may be null.
                if (gatt == null || !mConnected) {
                    if (gatt != null) {
                        gatt.close();
                    }
                    subscriber.onNext(gatt);
                    subscriber.onCompleted();
                } else {
                    // Stored before gatt.disconnect() so that the disconnected callback can find
                    // it even if it arrives before this method returns.
                    mDisconnectSubscriber = subscriber;
                    gatt.disconnect();
                }
            }
        });
    }

    public Observable<BluetoothGatt> connectionStateChanged() {
        // The same subject is returned every time; a PublishSubject replays nothing, so only drops
        // that happen after subscribing are seen.
        return mConnectionStateChanged;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Both conditions are required: a connected state with a non-success status takes the
            // second branch and is treated as a failure.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                mConnected = true;
                Subscriber<? super BluetoothGatt> subscriber = mConnectSubscriber;
                mConnectSubscriber = null;
                if (subscriber != null) {
                    subscriber.onNext(gatt);
                    subscriber.onCompleted();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                boolean wasConnected = mConnected;
                mConnected = false;
                Subscriber<? super BluetoothGatt> disconnectSubscriber = mDisconnectSubscriber;
                mDisconnectSubscriber = null;
                // This requested-disconnect path closes the GATT and returns before failPending
                // and the subject are reached, so a disconnect that was asked for is never
                // reported as a drop.
                if (mDisconnectRequested && disconnectSubscriber != null) {
                    gatt.close();
                    disconnectSubscriber.onNext(gatt);
                    disconnectSubscriber.onCompleted();
                    return;
                }
                // A non-success status yields a GattException carrying the status, while a clean
                // disconnect with GATT_SUCCESS yields a DisconnectionException.
                Throwable error = status != BluetoothGatt.GATT_SUCCESS
                        ? new GattException("Connection state change failed with status " + status + ".")
                        : new DisconnectionException("The link dropped.");
                failPending(error);
                // wasConnected keeps a failed connect attempt from being published, since the link
                // was never up.
                if (wasConnected && !mDisconnectRequested) {
                    mConnectionStateChanged.onNext(gatt);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Taking and clearing the field before emitting lets the subscriber start the next
            // discovery from onNext without having its new subscriber cleared here.
            Subscriber<? super BluetoothGatt> subscriber = mDiscoverServicesSubscriber;
            mDiscoverServicesSubscriber = null;
            if (subscriber != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    subscriber.onNext(gatt);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new GattException("Service discovery failed with status " + status + "."));
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Subscriber<? super BluetoothGattCharacteristic> subscriber = mReadSubscriber;
            mReadSubscriber = null;
            emitCharacteristic(subscriber, characteristic, status, "Read");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Subscriber<? super BluetoothGattCharacteristic> subscriber = mWriteSubscriber;
            mWriteSubscriber = null;
            emitCharacteristic(subscriber, characteristic, status, "Write");
        }
    };

    /**
     * Shared by the read and write callbacks; a null subscriber means no caller is waiting, so the
     * callback is dropped, and a non-success status becomes a GattException naming the operation,
     * the UUID and the status.
     */
    private void emitCharacteristic(Subscriber<? super BluetoothGattCharacteristic> subscriber, BluetoothGattCharacteristic characteristic, int status, String operation) {
        if (subscriber != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                subscriber.onNext(characteristic);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new GattException(operation + " of " + characteristic.getUuid() + " failed with status " + status + "."));
            }
        }
    }

    /**
     * Ends every operation still waiting for its callback, since none will come once the link is
     * down.
     */
    private void failPending(Throwable error) {
        // Every field is copied and cleared before any onError runs, so an error handler that
        // starts a new operation stores a subscriber that this method does not then erase or fail.
        Subscriber<? super BluetoothGatt> connectSubscriber = mConnectSubscriber;
        Subscriber<? super BluetoothGatt> discoverServicesSubscriber = mDiscoverServicesSubscriber;
        Subscriber<? super BluetoothGattCharacteristic> readSubscriber = mReadSubscriber;
        Subscriber<? super BluetoothGattCharacteristic> writeSubscriber = mWriteSubscriber;
        mConnectSubscriber = null;
        mDiscoverServicesSubscriber = null;
        mReadSubscriber = null;
        mWriteSubscriber = null;
        if (connectSubscriber != null) {
            connectSubscriber.onError(error);
        }
        if (discoverServicesSubscriber != null) {
            discoverServicesSubscriber.onError(error);
        }
        if (readSubscriber != null) {
            readSubscriber.onError(error);
        }
        if (writeSubscriber != null) {
            writeSubscriber.onError(error);
        }
    }
}

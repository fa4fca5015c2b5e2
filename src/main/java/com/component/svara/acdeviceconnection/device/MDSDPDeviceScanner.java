package com.component.svara.acdeviceconnection.device;

import android.content.Context;
import android.util.Log;

import com.component.svara.acdeviceconnection.connection.BaseConnection;
import com.component.svara.acdeviceconnection.request.MDSDPRequest;
import com.component.svara.acdeviceconnection.service.BaseService;
import com.component.svara.acdeviceconnection.service.MDSDPService;
import com.component.svara.acdeviceconnection.subscription.MDSDPBroadcast;
import com.component.svara.acdeviceconnection.subscription.MDSDPSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class is a MDSDP device scanner which scans for MDSDP devices. It uses given
 * {@link Context} to initialize a {@link MDSDPService} to a multicast address to get
 * MDSDP broadcast messages from the devices. Search requests are sent to this service
 * periodically while it is connected.
 */
public class MDSDPDeviceScanner extends BaseDeviceScanner {

    private static final String TAG = "MDSDPDeviceScanner";
    private static final String MDSDP_HOST = "239.0.0.239";
    private static final int MDSDP_PORT = 47818;
    private static final long SEARCH_INTERVAL_SECONDS = 3;

    private BaseService mService;
    private List<DeviceInfo> mScannedDeviceInfos;
    private List<DeviceInfo> mOldScannedDeviceInfos;
    private Subscriber<? super List<DeviceInfo>> mScanSubscriber;

    /**
     * Creates MDSDPDeviceScanner instance.
     *
     * @param context used for initialization multicast service
     */
    public MDSDPDeviceScanner(Context context) {
        mScannedDeviceInfos = new ArrayList<>();
        mOldScannedDeviceInfos = new ArrayList<>();
        mService = new MDSDPService(context, MDSDP_HOST, MDSDP_PORT);
    }

    @Override
    public Observable<List<DeviceInfo>> startScan() {
        // Nothing connects until the returned observable is subscribed. Each subscription replaces
        // mScanSubscriber, so only the most recent subscriber receives results, errors and
        // completion.
        return Observable.create(new Observable.OnSubscribe<List<DeviceInfo>>() {
            @Override
            public void call(final Subscriber<? super List<DeviceInfo>> subscriber) {
                mScanSubscriber = subscriber;

                // Connect to the service
                mService.connect().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void result) {

                        // The broadcast listener is registered before the first search request.
                        // Replies to that request therefore have a subscriber to reach.
                        startSubscription();
                        startSearch();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        mScanSubscriber.onError(throwable);
                    }
                });
            }
        });
    }

    @Override
    public Observable<Void> stopScan() {

        // Disconnecting also ends the periodic search, because the takeWhile check sees the
        // service is no longer CONNECTED.
        return mService.disconnect();
    }

    /**
     * Starts subscription to MDSDP service to be able to receive broadcasts from other devices.
     */
    private void startSubscription() {

        MDSDPSubscription subscription = new MDSDPSubscription();
        mService.subscription(subscription).subscribe(new Action1<MDSDPBroadcast>() {
            @Override
            public void call(MDSDPBroadcast broadcast) {

                // The tick clears and refills the same lists on another thread, so both hold the
                // scanner's lock while they touch them.
                synchronized (MDSDPDeviceScanner.this) {
                    boolean deviceFound = false;
                    // The same device is matched by the string form of its uuid. Repeated broadcasts
                    // in one search round do not add duplicate entries.
                    for (DeviceInfo deviceInfo : mScannedDeviceInfos) {
                        if (deviceInfo.getId().equals(broadcast.uuid.toString())) {
                            deviceFound = true;
                        }
                    }

                    if (!deviceFound) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setId(broadcast.uuid.toString());
                        deviceInfo.setHost(broadcast.host);
                        deviceInfo.setPort(broadcast.port);
                        deviceInfo.setName(broadcast.name);
                        deviceInfo.setDisplayName(broadcast.displayName);
                        deviceInfo.setDeviceType(MagnaDevice.TYPE);
                        mScannedDeviceInfos.add(deviceInfo);
                    }

                    // The emitted list joins the previous round with the current one. A device that
                    // answered last round stays visible while the new round fills, but a device
                    // present in both rounds appears twice.
                    List<DeviceInfo> devices = new ArrayList<>();
                    devices.addAll(mOldScannedDeviceInfos);
                    devices.addAll(mScannedDeviceInfos);
                    // Each broadcast sends a fresh list copy, so the subscriber never holds the
                    // scanner's internal lists.
                    mScanSubscriber.onNext(devices);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                mScanSubscriber.onError(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {

                mScanSubscriber.onCompleted();
            }
        });
    }

    /**
     * Starts search by sending a search request periodically while the service is connected.
     */
    private void startSearch() {
        // The first tick comes after SEARCH_INTERVAL_SECONDS, not right away. The first request
        // goes out about 3 seconds after connecting, then every 3 seconds.
        Observable.interval(SEARCH_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {

                        // Searching stops at the first tick where the service is not CONNECTED.
                        // stopScan disconnects the service and so ends this loop, and the loop
                        // then calls onCompleted on the scan subscriber.
                        if (mService == null ||
                                mService.getConnection() == null ||
                                mService.getConnection().getConnectionState() != BaseConnection.ConnectionState.CONNECTED) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {

                        if (mService != null) {

                            // The current round becomes the old round and the current list is
                            // emptied, and the joined rounds are emitted as a copy. Devices that
                            // do not answer within two intervals therefore drop out of the
                            // emitted list.
                            synchronized (MDSDPDeviceScanner.this) {
                                mOldScannedDeviceInfos.clear();
                                mOldScannedDeviceInfos.addAll(mScannedDeviceInfos);
                                mScannedDeviceInfos.clear();
                                mScanSubscriber.onNext(new ArrayList<>(mOldScannedDeviceInfos));
                            }

                            // The tick counter becomes the request argument: 0 for the first
                            // request, 1 for the next, and so on.
                            MDSDPRequest request = new MDSDPRequest(tick.intValue());
                            mService.request(request).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Nothing to do
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                    // A failed send is only logged. The interval keeps running,
                                    // and the next tick tries again.
                                    Log.d(TAG, "Could not send start search request.");
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        mScanSubscriber.onError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                        mScanSubscriber.onCompleted();
                    }
                });
    }
}

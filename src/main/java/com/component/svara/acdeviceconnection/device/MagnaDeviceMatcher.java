/*
 * Finds a device by listening for MDSDP broadcasts and returning the first one whose name equals
 * the requested id. When matchDevice is subscribed, it connects the shared service and subscribes
 * to the service's broadcast stream. While it waits, it also sends up to five MDSDP requests three
 * seconds apart. finishMatching disconnects that same service, so call it once matching is over.
 * This device type has no parameters.
 */
package com.component.svara.acdeviceconnection.device;

import android.content.Context;
import android.util.Log;

import com.component.svara.acdeviceconnection.request.MDSDPRequest;
import com.component.svara.acdeviceconnection.service.BaseService;
import com.component.svara.acdeviceconnection.service.MDSDPService;
import com.component.svara.acdeviceconnection.subscription.MDSDPBroadcast;
import com.component.svara.acdeviceconnection.subscription.MDSDPSubscription;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MagnaDeviceMatcher extends BaseDeviceMatcher {

    private static final String TAG = "MagnaDeviceMatcher";

    /**
     * The constructor hands this host and port to the MDSDP service, and the matcher never changes
     * them.
     */
    private static final String MDSDP_HOST = "239.0.0.239";
    private static final int MDSDP_PORT = 47818;

    /**
     * Polling limits: at most SEARCH_COUNT requests, one every SEARCH_INTERVAL_SECONDS. If no
     * broadcast arrives, the last request goes out 15 seconds after matching starts.
     */
    private static final int SEARCH_COUNT = 5;
    private static final long SEARCH_INTERVAL_SECONDS = 3;

    /**
     * One service instance handles connect, the broadcast subscription, the requests and the
     * disconnect, and it is shared by every matchDevice call on this matcher.
     */
    private BaseService mService;

    public MagnaDeviceMatcher(Context context) {
        mService = new MDSDPService(context, MDSDP_HOST, MDSDP_PORT);
    }

    /**
     * Nothing connects until the returned Observable is subscribed, and each subscription connects
     * again. It emits one DeviceInfo and then completes on the first broadcast whose name equals
     * id; a null id never matches. It completes with no item if the broadcast stream completes
     * first. It fails with the error if connecting or the broadcast stream fails.
     */
    @Override
    public Observable<DeviceInfo> matchDevice(final String id) {
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {

            @Override
            public void call(final Subscriber<? super DeviceInfo> subscriber) {
                mService.connect().subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        MDSDPSubscription subscription = new MDSDPSubscription();

                        Observable<MDSDPBroadcast> subscriptionObservable = mService.subscription(subscription);
                        subscriptionObservable.subscribe(new Action1<MDSDPBroadcast>() {

                            @Override
                            public void call(MDSDPBroadcast broadcast) {
                                // The comparison is exact and case-sensitive. Broadcasts from
                                // other devices are skipped without ending the stream.
                                if (broadcast.name.equals(id)) {
                                    DeviceInfo deviceInfo = new DeviceInfo();
                                    // The result's id comes from the broadcast uuid, not its name;
                                    // the name is kept in its own field.
                                    deviceInfo.setId(broadcast.uuid.toString());
                                    deviceInfo.setHost(broadcast.host);
                                    deviceInfo.setPort(broadcast.port);
                                    deviceInfo.setName(broadcast.name);
                                    deviceInfo.setDisplayName(broadcast.displayName);
                                    // Tags the info with MagnaDevice.TYPE so callers know which
                                    // device type it belongs to.
                                    deviceInfo.setDeviceType(MagnaDevice.TYPE);

                                    subscriber.onNext(deviceInfo);
                                    subscriber.onCompleted();
                                }
                            }

                        }, new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(throwable);
                            }

                        }, new Action0() {

                            @Override
                            public void call() {
                                // The broadcast stream ended with no match, so the caller sees
                                // completion without any item.
                                subscriber.onCompleted();
                            }

                        });

                        // interval emits 0, 1, 2 and so on, the first after a 3 second delay.
                        // takeUntil stops the ticks as soon as any broadcast arrives, matching or
                        // not. take caps them at 5 ticks.
                        Observable
                                .interval(SEARCH_INTERVAL_SECONDS, TimeUnit.SECONDS)
                                .takeUntil(subscriptionObservable)
                                .take(SEARCH_COUNT)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Action1<Long>() {

                            @Override
                            public void call(Long tick) {
                                if (mService != null) {
                                    // Each request carries its tick index, so up to five requests
                                    // go out numbered 0 to 4.
                                    MDSDPRequest request = new MDSDPRequest(tick.intValue());
                                    mService.request(request).subscribe(new Action1<Void>() {

                                        @Override
                                        public void call(Void aVoid) {

                                        }

                                    }, new Action1<Throwable>() {

                                        @Override
                                        public void call(Throwable throwable) {
                                            // A failed send is only logged: polling goes on and
                                            // the match Observable does not fail.
                                            Log.d(TAG, "Could not send MDSDP request.");
                                        }

                                    });
                                }
                            }

                        });
                    }

                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // A failed connect ends matching with that error, and no broadcast
                        // subscription or polling starts.
                        subscriber.onError(throwable);
                    }

                });
            }

        });
    }

    /**
     * Returns the service's own disconnect Observable unchanged.
     */
    @Override
    public Observable<Void> finishMatching() {
        return mService.disconnect();
    }

    /**
     * Magna matchers keep no parameters, so both getParam forms return null for any name.
     */
    @Override
    public Object getParam(String param) {
        return null;
    }

    @Override
    public <T> T getParam(String param, Class<T> type) {
        return null;
    }

    /**
     * The value is ignored and nothing is stored.
     */
    @Override
    public void setParam(String param, Object value) {

    }

    /**
     * Reported as an error through the returned Observable rather than thrown, so callers only see
     * it once they subscribe. updateParams and programParams behave the same way.
     */
    @Override
    public Observable<Void> updateParam(String param) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> updateParams() {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> programParams() {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * There is nothing to discard because no parameters are stored.
     */
    @Override
    public void discardParams() {

    }

}

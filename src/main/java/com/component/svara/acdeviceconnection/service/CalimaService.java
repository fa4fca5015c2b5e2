/*
 * Connects callers to a Bluetooth device through a request queue with a single consumer. Each
 * request call only enqueues the request together with its subscriber. executeNextRequest takes
 * one entry at a time on an I/O thread and runs it; when that request errors or completes, it
 * schedules itself again, so requests reach the device one after another in queue order. connect
 * starts the consumer once the link is up and retries failed attempts. The consumer stops when it
 * finds the link not connected, which leaves entries queued until the next connect. Subscriptions
 * skip the queue.
 */
package com.component.svara.acdeviceconnection.service;

import android.content.Context;

import com.component.svara.acdeviceconnection.connection.BaseConnection;
import com.component.svara.acdeviceconnection.connection.BleConnection;
import com.component.svara.acdeviceconnection.request.BaseRequest;
import com.component.svara.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The CalimaService is an implementation of the BaseService used to communicate with AC devices
 * over Bluetooth.
 */
public class CalimaService extends BaseService {
    private static final String TAG = "CalimaService";
    /**
     * Counts retries after the first attempt. A connect that keeps failing with non-timeout errors
     * is tried four times in all: at mRetries 0, 1 and 2 it retries, and at 3 the error goes to
     * the caller.
     */
    private static final int NUMBER_OF_RETRIES = 3;

    /**
     * Shared by both request methods and the consumer. It holds at most 100 entries, and put
     * blocks the enqueuing I/O thread until space frees.
     */
    ArrayBlockingQueue<QueuedRequest> mRequestQueue = new ArrayBlockingQueue<>(100);
    /**
     * Replaced on each subscription to connect. The outcome of whichever attempt ends next,
     * retries included, goes to the subscriber stored at that moment.
     */
    Subscriber<? super Void> mConnectSubscriber;
    /**
     * Reset only when connect() is called, not on each subscription to the Observable it returns.
     */
    int mRetries;
    /**
     * Set while a queue consumer runs, so a later connect does not start a second one beside it.
     */
    volatile boolean mConsumerRunning;

    public CalimaService(Context context, String bleAddress) {
        super(context, new BleConnection(bleAddress));
    }

    @Override
    public Observable<Void> connect() {
        mRetries = 0;
        // Nothing runs until subscription. The subscriber is kept so that the asynchronous
        // attempts in doConnect can report back to it.
        return mConnection != null ? Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectSubscriber = subscriber;
                doConnect();
            }
        }) : Observable.error(new Exception("mConnection was null."));
    }

    /**
     * Subscribes to one connection attempt and, on failure, calls itself for the next one, so
     * attempts run one after another.
     */
    private void doConnect()
    {
        mConnection.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The queue consumer is started before the caller is told it is connected, so
                // queued requests begin to drain at once; one still waiting from an earlier
                // connection goes on serving the queue instead.
                if (!mConsumerRunning) {
                    executeNextRequest();
                }
                mConnectSubscriber.onNext(null);
                mConnectSubscriber.onCompleted();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A TimeoutException goes to the caller at once without a retry. Other errors are
                // retried while mRetries is below three.
                if(mRetries < NUMBER_OF_RETRIES && !(throwable instanceof TimeoutException))
                {
                    mRetries++;
                    doConnect();
                } else {
                    mConnectSubscriber.onError(throwable);
                }
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
        return mConnection != null ? mConnection.connectionState() : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public Observable<Void> disconnect() {
        return mConnection != null ? mConnection.disconnect() : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public <T> Observable<T> request(BaseRequest<T> request) {

        // The request is only queued here, and its subscriber gets values later from the consumer,
        // so a request made before connect waits in the queue. subscribeOn(Schedulers.io()) keeps
        // a blocking put off the caller's thread.
        return mConnection != null ? Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                request.setConnection(mConnection);
                QueuedRequest newRequest = new QueuedRequest(request, subscriber);
                try {
                    mRequestQueue.put(newRequest);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()) : Observable.error(new Exception("mConnection was null or not connected."));
    }

    @Override
    public Observable<Object> request(final List<BaseRequest> requestList) {

        return mConnection != null ? Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                // All entries are queued in one pass before any of them runs, so a failure in an
                // early request does not stop later ones. An empty list queues nothing, and the
                // returned Observable then never emits or terminates.
                for (int i = 0; i < requestList.size(); i++) {
                    requestList.get(i).setConnection(mConnection);

                    QueuedRequest newRequest;
                    // Only the last request reports to the caller's subscriber. For A, B, C the
                    // caller receives C's values and completion, plus any error from A or B, which
                    // the inner subscribers forward.
                    if(i == requestList.size()-1)
                    {
                        newRequest = new QueuedRequest(requestList.get(i), subscriber);
                    } else {
                        newRequest = new QueuedRequest(requestList.get(i), new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });
                    }
                    try {
                        mRequestQueue.put(newRequest);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()) : Observable.error(new Exception("mConnection was null or not connected."));
    }

    @Override
    public <T> Observable<T> subscription(final BaseSubscription<T> subscription) {

        Observable<T> observable;
        if(mConnection != null) {
            // Subscriptions bypass the queue, and execute is called here, when subscription() is
            // called.
            subscription.setConnection(mConnection);
            observable = subscription.execute();
        } else {
            observable = Observable.error(new Exception("mConnection was null or not connected."));
        }

        return observable;
    }

    private void executeNextRequest()
    {
        // Set before the take is scheduled, so a connect that arrives while this consumer waits on
        // the queue sees it as running.
        mConsumerRunning = true;
        Observable<QueuedRequest> observable = Observable.create(new Observable.OnSubscribe<QueuedRequest>() {
            @Override
            public void call(Subscriber<? super QueuedRequest> subscriber) {
                // The queue is taken from only while the link is connected. Otherwise the error
                // below reaches the error handler, which ends this consumer.
                if(mConnection != null && mConnection.getConnectionState() == BaseConnection.ConnectionState.CONNECTED)
                {
                    try {
                        // take blocks this I/O thread until an entry is queued.
                        QueuedRequest queuedRequest = mRequestQueue.take();
                        subscriber.onNext(queuedRequest);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
                subscriber.onError(new Exception("mConnection was null or not connected."));
            }
        });
        observable.subscribeOn(Schedulers.io())
            .subscribe(new Action1<QueuedRequest>() {
                @Override
                public void call(final QueuedRequest queuedRequest) {
                    // The next request is taken once this one errors or completes, with or without
                    // a value.
                    queuedRequest.getRequest().execute().subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            queuedRequest.getSubscriber().onNext(o);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The next take is scheduled before the caller is notified, so the
                            // queue keeps draining whatever the caller's handler does.
                            executeNextRequest();
                            queuedRequest.getSubscriber().onError(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            executeNextRequest();
                            queuedRequest.getSubscriber().onCompleted();
                        }
                    });
                }
            }, new Action1<Throwable>() {
                // Errors from taking off the queue end this consumer, so an unconnected state leaves
                // queued requests waiting for the next connect.
                @Override
                public void call(Throwable throwable) {
                    mConsumerRunning = false;
                }
            }, new Action0() {
                @Override
                public void call() {

                }
            });
    }

    /**
     * Pairs a request with the subscriber that gets its values, error and completion. For list
     * requests, that subscriber is either the caller's own or an inner one that forwards only
     * errors.
     */
    class QueuedRequest {
        BaseRequest request;
        Subscriber subscriber;

        public QueuedRequest(BaseRequest request, Subscriber subscriber) {
            this.request = request;
            this.subscriber = subscriber;
        }

        public BaseRequest getRequest() {
            return request;
        }

        public Subscriber getSubscriber() {
            return subscriber;
        }
    }
}

/*
 * Sends requests to a TLS-PSK connection one at a time through a request queue with a single
 * consumer, without connect retries. request only enqueues the request with its subscriber.
 * executeNextRequest takes one entry on an I/O thread and runs it, and after that request errors
 * or completes it schedules itself for the next entry, which keeps queue order. connect starts the
 * consumer, which checks only that the connection is non-null. Subscriptions run at once, and
 * connectionState and batched requests always return errors.
 */
package com.component.svara.acdeviceconnection.service;

import android.content.Context;

import com.component.svara.acdeviceconnection.connection.TlsPskConnection;
import com.component.svara.acdeviceconnection.request.BaseRequest;
import com.component.svara.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The MagnaService is an implementation of the BaseService used to communicate with AC Magna devices
 * over TLS-PSK.
 */
public class MagnaService extends BaseService {
    private static final String TAG = "MagnaService";
    /**
     * Holds at most 100 entries, and put blocks the enqueuing I/O thread when the queue is full.
     * Entries queued before connect wait for the consumer.
     */
    ArrayBlockingQueue<QueuedRequest> mRequestQueue = new ArrayBlockingQueue<>(100);
    /**
     * Set while a queue consumer runs, so a later connect does not start a second one beside it.
     */
    volatile boolean mConsumerRunning;

    /**
     * The host, port, PSK identity and key go to the TLS-PSK connection, and the base constructor
     * then calls init on it with the context.
     */
    public MagnaService(Context context, String host, int port, String pskIdentity, String pskSharedKey) {
        super(context, new TlsPskConnection(host, port, pskIdentity, pskSharedKey));
    }

    @Override
    public Observable<Void> connect() {
        // The queue consumer starts on the first value emitted by connect; a reconnect keeps the
        // consumer that still runs.
        return mConnection != null ? mConnection.connect().doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!mConsumerRunning) {
                    executeNextRequest();
                }
            }
        }) : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public Observable<Void> connectionState() {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> disconnect() {
        return mConnection != null ? mConnection.disconnect() : Observable.error(new Exception("mConnection was null."));
    }

    @Override
    public <T> Observable<T> request(BaseRequest<T> request) {
        // The request is only queued on subscription, and its subscriber receives results later
        // from the consumer. subscribeOn keeps the blocking put off the caller's thread.
        return mConnection != null ? Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                request.setConnection(mConnection);
                QueuedRequest newRequest = new QueuedRequest(request, subscriber);
                try {
                    // If the thread is interrupted while waiting for space, the request is not
                    // queued and its subscriber gets no event.
                    mRequestQueue.put(newRequest);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()) : Observable.error(new Exception("mConnection was null or not connected."));
    }

    @Override
    public Observable<Object> request(List<BaseRequest> requestList) {
        // This service does not queue lists, so the call always fails.
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public <T> Observable<T> subscription(BaseSubscription<T> subscription) {
        Observable<T> observable;
        if (mConnection != null) {
            subscription.setConnection(mConnection);
            // Subscriptions bypass the queue, and execute is called now, when subscription() is
            // called.
            observable = subscription.execute();
        } else {
            observable = Observable.error(new Exception("mConnection was null or not connected."));
        }

        return observable;
    }

    private void executeNextRequest() {
        // Set before the take is scheduled, so a connect that arrives while this consumer waits
        // sees it as running.
        mConsumerRunning = true;
        Observable<QueuedRequest> observable = Observable.create(new Observable.OnSubscribe<QueuedRequest>() {
            @Override
            public void call(Subscriber<? super QueuedRequest> subscriber) {
                // Only a null connection stops the take. The connection state is not checked, so
                // entries are taken whatever the link's state.
                if (mConnection != null) {
                    try {
                        // Blocks this I/O thread until an entry arrives. An interrupt reaches the
                        // error handler below and ends the consumer.
                        QueuedRequest queuedRequest = mRequestQueue.take();
                        subscriber.onNext(queuedRequest);
                        subscriber.onCompleted();
                    } catch (InterruptedException e) {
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
                        // The next request is taken once this one errors or completes, with or
                        // without a value.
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
                    // Errors from taking off the queue end this consumer, so queued requests wait
                    // for the next connect.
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
     * Pairs a request with the subscriber that receives its values, its error and its completion.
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

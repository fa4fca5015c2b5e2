/*
 * Turns the connection's stream of received byte frames into a stream of typed results: a frame is
 * kept only when it parses as a JSON object with an "m" key, a kept frame carrying an "i" key is
 * acknowledged on the same connection, and each kept frame is then bound by Moshi to the class
 * given to the constructor. A connection must be set through setConnection before execute is
 * called, as execute reads it at once and again for each acknowledgement. Each frame is turned
 * into text and parsed once per stage, so up to three times, using the platform default charset.
 */
package com.component.svara.acdeviceconnection.subscription;

import android.util.Log;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base class for subscriptions which receive Magna JSON messages from the remote side.
 */
public class MagnaSubscription<RESULT> extends BaseSubscription<RESULT> {
    private static final String TAG = "MagnaSubscription";

    /**
     * The given class is the one Moshi binds every accepted frame to, so its public fields should
     * carry the JSON key names, as MagnaBroadcastPub's m field matches the key the filter
     * requires.
     */
    public MagnaSubscription(Class<RESULT> resultType) {
        super(resultType);
    }

    @Override
    public Observable<RESULT> execute() {
        return getConnection()
                .receive()
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        try {
                            JSONObject inJSON = new JSONObject(new String(bytes));
                            // Only the presence of "m" is checked here, not its value or type.
                            if (inJSON.has("m")) {
                                return true;
                            }
                        } catch (JSONException e) {
                            // Text that is not a JSON object throws JSONException; it is logged
                            // and the frame is dropped, so such frames never reach the later
                            // stages.
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .doOnNext(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        try {
                            JSONObject inJSON = new JSONObject(new String(bytes));
                            // Acknowledge messages carrying an id by echoing the id back, ended
                            // by a zero byte as every frame is.
                            if (inJSON.has("i")) {
                                JSONObject outJSON = new JSONObject();
                                // For example {"i":7,"m":"x"} sends {"i":7} plus the zero byte; if
                                // "i" can't be read as a number getInt throws, the catch below
                                // logs it, no acknowledgement goes out, but the frame still flows
                                // on to map.
                                outJSON.put("i", inJSON.getInt("i"));

                                // The send is subscribed here and not returned, so its outcome
                                // only reaches the log and never delays or fails the frame stream.
                                getConnection()
                                        .send((outJSON.toString() + "\0").getBytes())
                                        .subscribe(new Action1<Void>() {
                                            @Override
                                            public void call(Void aVoid) {
                                                Log.d(TAG, "Successfully sent data.");
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .map(new Func1<byte[], RESULT>() {
                    @Override
                    public RESULT call(byte[] bytes) {
                        // A new Moshi instance and adapter are built for every frame.
                        Moshi moshi = new Moshi.Builder().build();
                        JsonAdapter<RESULT> jsonAdapter = moshi.adapter(getResultType());
                        RESULT result = null;
                        try {
                            result = jsonAdapter.fromJson(new String(bytes));
                        } catch (IOException e) {
                            // A frame Moshi cannot read ends up as null in the stream rather than
                            // as an error, so subscribers must allow null results.
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
    }
}

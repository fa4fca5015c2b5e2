package com.component.svara.acdeviceconnection.request;

import android.util.Log;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

public abstract class MagnaRequest<RESULT> extends BaseRequest<RESULT> {
    private static final String TAG = "MagnaRequest";

    /**
     * Shared by every instance; each request keeps the id it was sent with and matches its reply
     * against that id.
     */
    private static int mCallId = 0;


    public MagnaRequest(Class<RESULT> resultType) {
        super(resultType);
    }

    @Override
    public Observable<RESULT> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        } else {
            final int callId = ++mCallId;
            JSONObject jsonRequest;
            try {
                jsonRequest = new JSONObject(new String(getData()));
                // Tags the request with the call id. The reply filter below accepts only a message
                // with the same "i".
                jsonRequest.put("i", callId);
            } catch (JSONException e) {
                e.printStackTrace();
                return Observable.error(e);
            }

            // Undoes the escaping of "/" that JSONObject adds; other escapes, such as a quote's
            // inside a string value, stay.
            byte[] b = jsonRequest.toString().replace("\\/", "/").getBytes();

            ByteBuffer bb = ByteBuffer.allocate(b.length + 1);
            bb.put(b);
            // Appends one zero byte after the JSON. For example, 10 JSON bytes become an 11-byte
            // frame.
            bb.put((byte) 0); // The null terminator is missing from the strings we build in the code

            // The reply is listened for before the request goes out, so a fast reply is not
            // missed. first errors if the stream ends with no match.
            ConnectableObservable<RESULT> reply = getConnection().receive()
                    .first(new Func1<byte[], Boolean>() {
                        @Override
                        public Boolean call(byte[] bytes) {
                            try {
                                JSONObject jsonResponse = new JSONObject(new String(bytes));
                                // Messages carrying "m" are treated as device-initiated rather
                                // than replies.
                                if (!jsonResponse.has("m") && jsonResponse.has("i")) {
                                    if (jsonResponse.getInt("i") == callId) {
                                        return true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    })
                    .map(new Func1<byte[], RESULT>() {
                        @Override
                        public RESULT call(byte[] bytes) {
                            try {
                                // The parse result is discarded, so this only logs invalid JSON.
                                new JSONObject(new String(bytes));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Moshi moshi = new Moshi.Builder().build();
                            JsonAdapter<RESULT> jsonAdapter = moshi.adapter(getResultType());
                            RESULT result;
                            try {
                                result = jsonAdapter.fromJson(new String(bytes));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed Moshi parse makes this emit null instead of an error.
                                result = null;
                            }
                            return result;
                        }
                    }).replay();
            reply.connect();

            // The send is fire-and-forget. A send failure is only printed, and the returned
            // Observable still waits for a reply.
            getConnection().send(bb.array())
                    .subscribe(new Action1<Void>() {
                                   @Override
                                   public void call(Void aVoid) {
                                       Log.d(TAG, "Successfully sent data.");
                                   }
                               },

                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
            return reply;
        }
    }
}

package com.component.svara.acdeviceconnection.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MagnaRequestUnsubscribe is a request object for unsubscribing to value on a Magna device.
 */
public class MagnaRequestUnsubscribe extends MagnaRequest<MagnaResponseUnsubscribe> {
    private static final String TAG = "MagnaRequestUnsubscribe";

    public MagnaRequestUnsubscribe(String topic )
    {
        super(MagnaResponseUnsubscribe.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "unsub");
            // A null topic makes put remove the key, so the request carries only "m".
            jsonObject.put("t", topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is the JSON text encoded with the platform default charset.
        setData(jsonObject.toString().getBytes());
    }
}

package com.component.svara.acdeviceconnection.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MagnaRequestSubscribe is a request object for subscribing to value on a Magna device.
 */
public class MagnaRequestSubscribe extends MagnaRequest<MagnaResponseSubscribe> {
    private static final String TAG = "MagnaRequestSubscribe";

    public MagnaRequestSubscribe(String topic )
    {
        super(MagnaResponseSubscribe.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "sub");
            // A null topic makes put remove the key, so the request carries only "m".
            jsonObject.put("t", topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is the JSON text encoded with the platform default charset.
        setData(jsonObject.toString().getBytes());
    }
}

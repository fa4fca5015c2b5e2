package com.component.svara.acdeviceconnection.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MagnaRequestGet is a request object for collecting data from a Magna device on a topic.
 */
public class MagnaRequestGet extends MagnaRequest<MagnaResponseGet>{
    private static final String TAG = "MagnaRequestGet";

    public MagnaRequestGet(String getTopic)
    {
        super(MagnaResponseGet.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "get");
            // A null topic makes put remove the key, so the request carries only "m".
            jsonObject.put("t", getTopic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is the JSON text encoded with the platform default charset.
        setData(jsonObject.toString().getBytes());
    }
}

/*
 * Builds the JSON body of a publish request for a topic and stores it as bytes; the reply is read
 * as a MagnaResponsePublish.
 */
package com.component.svara.acdeviceconnection.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MagnaRequestPublish is a request object for publishing data on a topic of a Magna device.
 */
public class MagnaRequestPublish extends MagnaRequest<MagnaResponsePublish> {
    private static final String TAG = "MagnaRequestPublish";

    public MagnaRequestPublish(String pubTopic, JSONObject pubData, double pubFlags, ArrayList<String> pubTsw)
    {
        super(MagnaResponsePublish.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "pub");
            jsonObject.put("t", pubTopic);
            jsonObject.put("d", pubData);

            // A flags value of exactly 0.0 leaves "f" out of the message.
            if(pubFlags != 0.0) {
                jsonObject.put("f", pubFlags);
            }

            // pubTsw must be non-null. One entry is sent as a plain string, two or more as a JSON
            // array, and an empty list leaves "tsw" out.
            if(pubTsw.size() == 1) {
                jsonObject.put("tsw", pubTsw.get(0));
            } else if (pubTsw.size() > 1) {
                jsonObject.put("tsw", new JSONArray(pubTsw));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put fails, the keys added before it are still sent.
        setData(jsonObject.toString().getBytes());
    }
}

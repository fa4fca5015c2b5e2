package com.component.svara.acdeviceconnection.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MagnaRequestConfigSet is a request object for setting a configuration variable in a Magna device.
 */
public class MagnaRequestConfigSet extends MagnaRequest<MagnaResponseConfigSet> {
    private static final String TAG = "MagnaRequestConfigSet";

    public MagnaRequestConfigSet(String cfgCmdId, String cfgCmdValues)
    {
        super(MagnaResponseConfigSet.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "cfg");
            // The id and values are joined with a colon into one string, so "fan" and "1,2" become
            // "fan:1,2".
            jsonObject.put("cfgcmd", cfgCmdId + ":" + cfgCmdValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is the JSON text encoded with the platform default charset.
        setData(jsonObject.toString().getBytes());
    }
}

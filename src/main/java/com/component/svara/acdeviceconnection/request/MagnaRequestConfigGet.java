/*
 * Builds the config query message {"m":"cfg","cfgcmd":command + "?"}. MagnaRequest.execute then
 * adds the call id, sends the message and parses the matching reply into MagnaResponseConfigGet.
 */
package com.component.svara.acdeviceconnection.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MagnaRequestConfigGet extends MagnaRequest<MagnaResponseConfigGet> {
    private static final String TAG = "MagnaRequestConfigGet";
    public MagnaRequestConfigGet(String command) {
        super(MagnaResponseConfigGet.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m", "cfg");
            // A null command becomes the text null?, because Java string concatenation turns null
            // into that word.
            jsonObject.put("cfgcmd", command + "?");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setData(jsonObject.toString().getBytes());
    }
}

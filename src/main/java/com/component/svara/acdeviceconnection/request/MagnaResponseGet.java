package com.component.svara.acdeviceconnection.request;

import java.util.Map;

/**
 * The MagnaResponseGet is a response object sent by the Magna device after a get request.
 */
public class MagnaResponseGet {
    /**
     * The field is public and named to match the key of the response.
     */
    public int i;
    public Map<String, Object> r;
}

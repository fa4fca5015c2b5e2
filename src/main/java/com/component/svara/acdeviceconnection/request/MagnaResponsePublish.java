package com.component.svara.acdeviceconnection.request;

/**
 * The MagnaResponsePublish is a response object sent by the Magna device after a publish request.
 */
public class MagnaResponsePublish {
    /**
     * The field is public and named to match the key of the response.
     */
    public int i;
}

package com.component.svara.acdeviceconnection.request;

/**
 * The MagnaResponseSubscribe is a response object sent by the Magna device after a subscribe request.
 */
public class MagnaResponseSubscribe {
    /**
     * The field is public and named to match the key of the response.
     */
    public int i;
}

package com.component.svara.acdeviceconnection.request;

/**
 * The MagnaResponseConfigSet is a response object sent by the Magna device after a set configuration
 * request.
 */
public class MagnaResponseConfigSet {
    /**
     * The field is public and named to match the key of the response.
     */
    public int i;
}

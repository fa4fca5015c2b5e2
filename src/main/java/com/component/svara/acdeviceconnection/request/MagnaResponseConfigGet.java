package com.component.svara.acdeviceconnection.request;

/**
 * The MagnaResponseConfigGet is a response object sent by the Magna device after a get configuration
 * request.
 */
public class MagnaResponseConfigGet {
    /**
     * Fields are public and named to match the keys of the response.
     */
    public int i;
    public String r;
}

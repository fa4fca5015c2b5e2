package com.component.svara.acdeviceconnection.request;

/**
 * The MagnaResponseUnsubscribe is a response object sent by the Magna device after an unsubscribe request.
 */
public class MagnaResponseUnsubscribe {
    /**
     * The field is public and named to match the key of the response.
     */
    public int i;
}

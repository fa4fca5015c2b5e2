package com.component.svara.acdeviceconnection.subscription;

import java.util.Map;

/**
 * This class represents the Magna JSON message received from the remote side.
 */
public class MagnaBroadcastPub {
    public String m;
    public String t;
    public long st;
    /**
     * Payload object from Moshi; nested values keep Moshi's generic map, list, number and string
     * forms.
     */
    public Map<String, Object> d;
}

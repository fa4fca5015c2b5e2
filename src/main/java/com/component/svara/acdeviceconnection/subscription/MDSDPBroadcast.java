package com.component.svara.acdeviceconnection.subscription;

import java.util.UUID;

/**
 * This class represents a parsed MDSDP announce broadcast.
 */
public class MDSDPBroadcast {
    /**
     * Derived with UUID.nameUUIDFromBytes from the 16 raw announce bytes, so it is a name-based
     * UUID, not those bytes themselves.
     */
    public UUID uuid;
    public String name;
    public String displayName;
    /**
     * Dotted IPv4 text built from four unsigned bytes, e.g. 192.168.1.20.
     */
    public String host;
    public int port;
}

package com.component.svara.acdeviceconnection.request;

import java.util.UUID;

/**
 * <p>
 * Represents response of the MDSDP request.
 * </p>
 */
public class MDSDPResponse {
    /**
     * Public mutable fields with no validation. Any of them may be null or zero until set.
     */
    public String host;
    public int port;
    public UUID uuid;
    public String name;
}

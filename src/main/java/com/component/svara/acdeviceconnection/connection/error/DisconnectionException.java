package com.component.svara.acdeviceconnection.connection.error;

/**
 *  Thrown when the connection its disconnected.
 */
public class DisconnectionException extends Throwable {
    public DisconnectionException(String detailMessage) {
        super(detailMessage);
    }
}

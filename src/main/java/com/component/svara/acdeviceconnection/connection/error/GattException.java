/*
 * Checked exception that carries only the detail message its caller passes in.
 */
package com.component.svara.acdeviceconnection.connection.error;

public class GattException extends Exception {
    public GattException(String detailMessage) {
        super(detailMessage);
    }
}

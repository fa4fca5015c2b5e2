/*
 * Checked exception whose message is the caller's detail text followed by " Characteristic not
 * found."
 */
package com.component.svara.acdeviceconnection.connection.error;

public class CharacteristicNotFoundException extends Exception {

    public CharacteristicNotFoundException(String detailMessage) {
        super(detailMessage + " Characteristic not found.");
    }

}

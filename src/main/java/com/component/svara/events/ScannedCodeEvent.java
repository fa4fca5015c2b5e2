/*
 * Holds one scanned code string given at construction; nothing in the class reassigns it
 * afterwards.
 */
package com.component.svara.events;

public class ScannedCodeEvent {

    private String mScannedCode;

    public ScannedCodeEvent(String scannedCode) {
        mScannedCode = scannedCode;
    }

    public String getScannedCode() {
        return mScannedCode;
    }
}

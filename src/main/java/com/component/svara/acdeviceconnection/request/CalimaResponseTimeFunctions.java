/*
 * Holds the delayed-start and running-time bytes that CalimaRequestTimeFunctionsRead decodes from
 * reply bytes 0 and 1, stored raw and signed.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseTimeFunctions {
    private byte delayedStart;
    private byte runningTime;

    public byte getDelayedStart() {
        return delayedStart;
    }

    public void setDelayedStart(byte delayedStart) {
        this.delayedStart = delayedStart;
    }

    public byte getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(byte runningTime) {
        this.runningTime = runningTime;
    }
}

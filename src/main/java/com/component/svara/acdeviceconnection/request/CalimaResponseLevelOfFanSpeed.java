/*
 * Plain holder for three short fan-speed values: high, medium and low. Nothing checks their range
 * or their order relative to each other, and each stays zero until set.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseLevelOfFanSpeed {
    private short fanSpeedHigh;
    private short fanSpeedLow;
    private short fanSpeedMedium;

    public short getFanSpeedHigh() {
        return fanSpeedHigh;
    }

    public void setFanSpeedHigh(short fanSpeedHigh) {
        this.fanSpeedHigh = fanSpeedHigh;
    }

    public short getFanSpeedMedium() {
        return fanSpeedMedium;
    }

    public void setFanSpeedMedium(short fanSpeedMedium) {
        this.fanSpeedMedium = fanSpeedMedium;
    }

    public short getFanSpeedLow() {
        return fanSpeedLow;
    }

    public void setFanSpeedLow(short fanSpeedLow) {
        this.fanSpeedLow = fanSpeedLow;
    }
}

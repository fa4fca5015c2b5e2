/*
 * Holds what CalimaRequestTemperatureHeatDistributorRead decodes: temperatureLimit from reply byte
 * 0, fanSpeedBelow from bytes 1 and 2, and fanSpeedAbove from bytes 3 and 4. All are unscaled
 * signed values.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseTemperatureHeatDistributor {
    private short fanSpeedAbove;
    private short fanSpeedBelow;
    private byte temperatureLimit;

    public byte getTemperatureLimit() {
        return temperatureLimit;
    }

    public void setTemperatureLimit(byte temperatureLimit) {
        this.temperatureLimit = temperatureLimit;
    }

    public short getFanSpeedBelow() {
        return fanSpeedBelow;
    }

    public void setFanSpeedBelow(short fanSpeedBelow) {
        this.fanSpeedBelow = fanSpeedBelow;
    }

    public short getFanSpeedAbove() {
        return fanSpeedAbove;
    }

    public void setFanSpeedAbove(short fanSpeedAbove) {
        this.fanSpeedAbove = fanSpeedAbove;
    }
}

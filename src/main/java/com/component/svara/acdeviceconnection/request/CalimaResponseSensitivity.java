/*
 * Holds the four sensitivity bytes that CalimaRequestSensitivityRead decodes from reply offsets 0
 * to 3, in the order humidityActive, humiditySensitivity, presenceActive, presenceSensitivity.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseSensitivity {
    /**
     * Values are stored as raw signed bytes with no validation, so a device value of 0x80 reads
     * back as -128.
     */
    private byte humidityActive;
    private byte humiditySensitivity;
    private byte presenceActive;
    private byte presenceSensitivity;

    public byte getHumidityActive() {
        return humidityActive;
    }

    public void setHumidityActive(byte humidityActive) {
        this.humidityActive = humidityActive;
    }

    public byte getHumiditySensitivity() {
        return humiditySensitivity;
    }

    public void setHumiditySensitivity(byte humiditySensitivity) {
        this.humiditySensitivity = humiditySensitivity;
    }

    public byte getPresenceActive() {
        return presenceActive;
    }

    public void setPresenceActive(byte presenceActive) {
        this.presenceActive = presenceActive;
    }

    public byte getPresenceSensitivity() {
        return presenceSensitivity;
    }

    public void setPresenceSensitivity(byte presenceSensitivity) {
        this.presenceSensitivity = presenceSensitivity;
    }
}

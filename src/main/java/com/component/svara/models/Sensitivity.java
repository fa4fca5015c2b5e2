/*
 * Stores humidity and presence sensor settings as a Realm object, each sensor having an active
 * byte and a sensitivity byte. Values are kept exactly as the setters receive them, with no range
 * checks.
 */
package com.component.svara.models;

import io.realm.RealmObject;

public class Sensitivity extends RealmObject {

    /**
     * Java bytes are signed, so a setting cast from 130 reads back as -126.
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

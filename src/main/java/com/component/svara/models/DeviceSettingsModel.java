/*
 * Realm-persisted settings record keyed by name, with an int unit choosing among NO_UNIT, RPM and
 * LPS. Both constructors set the primary key to the same fixed name. At most one such record can
 * therefore exist per Realm unless setName changes the key.
 */
package com.component.svara.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DeviceSettingsModel extends RealmObject {

    /**
     * These are the unit codes for the unit field; the no-argument constructor defaults to
     * NO_UNIT, which is 0.
     */
    public static final int NO_UNIT = 0;
    public static final int RPM = 1;
    public static final int LPS = 2;

    @PrimaryKey
    private String name;
    private int unit;

    public DeviceSettingsModel() {
        this.name = "DEVICE_SETTINGS";
        this.unit = NO_UNIT;
    }

    /**
     * Stores the unit unchecked, so a code outside 0 to 2, such as 5, is kept as given.
     */
    public DeviceSettingsModel(int unit) {
        this.name = "DEVICE_SETTINGS";
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}

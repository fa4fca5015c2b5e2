/*
 * Stores app-wide settings in Realm under a fixed primary key, so objects built by either
 * constructor all map to one stored row.
 */
package com.component.svara.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SettingsModel extends RealmObject {

    /**
     * These are the values meant for mode; the no-argument constructor leaves mode at 0, which
     * equals NONE.
     */
    public static final int NONE = 0;
    public static final int STANDARD = 1;
    public static final int PROFESSIONAL = 2;
    @PrimaryKey
    private String name;
    private int mode;
    private boolean hasAddedDevices;

    public SettingsModel() {
        this.name = "SETTINGS";
    }

    /**
     * Nothing checks that mode is one of the three constants.
     */
    public SettingsModel(int mode) {
        this.name = "SETTINGS";
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isHasAddedDevices() {
        return hasAddedDevices;
    }

    public void setHasAddedDevices(boolean hasAddedDevices) {
        this.hasAddedDevices = hasAddedDevices;
    }
}

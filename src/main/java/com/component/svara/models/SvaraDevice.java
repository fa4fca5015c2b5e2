/*
 * Describes one device as a Realm object that also satisfies the VolutionDevice interface, so the
 * same record can be stored and handed to code written against that interface. Its primary key id
 * is built by generateId from type and deviceId, so those two must be set before the id is
 * generated and the object saved. Availability is held outside the database and starts false on
 * each object.
 */
package com.component.svara.models;

import com.selvitia.module.business.models.VolutionDevice;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Locale;

public class SvaraDevice extends RealmObject implements VolutionDevice {

    /**
     * This is a required primary key: Realm rejects a null id, and saving a second object with an
     * existing id either clashes with or replaces the stored one, depending on the insert call
     * used.
     */
    @PrimaryKey
    @Required
    private String id;
    private int type;
    private String name;
    private String displayName;
    private String host;
    /**
     * pin and port are plain ints left at 0 until set; nothing here validates them.
     */
    private int pin;
    private int port;
    private String deviceId;
    private String address;
    private int unitType;
    /**
     * Kept as a raw int with no mapping or checks in this class.
     */
    private int temperatureFormat;
    private String svaraDeviceType;

    /**
     * Realm ignores this field, so the flag is never persisted and objects read from the database
     * report false until setDeviceAvailable is called.
     */
    @Ignore
    private boolean isDeviceAvailable;

    @Override
    public String getName() {
        return name;
    }

    /**
     * On a managed object, each setter must run inside a Realm write transaction.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSvaraDeviceType() {
        return svaraDeviceType;
    }

    public void setSvaraDeviceType(String svaraDeviceType) {
        this.svaraDeviceType = svaraDeviceType;
    }

    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * Writes the id to the device passed in, not to this one. Example: type 3 and deviceId "abc"
     * give "3_abc". A null deviceId gives "3_null", so devices that share a type and lack a
     * deviceId collide on the same key. The format uses Locale.US, so the digits of the type are
     * ASCII in every locale.
     */
    @Override
    public void generateId(VolutionDevice volutionDevice) {
        volutionDevice.setId(
                String.format(Locale.US, "%d_%s", volutionDevice.getType(),
                        volutionDevice.getDeviceId()));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    @Override public String getAddress() {
        return address;
    }

    @Override public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int getTemperatureFormat() {
        return temperatureFormat;
    }

    @Override
    public void setTemperatureFormat(int temperatureFormat) {
        this.temperatureFormat = temperatureFormat;
    }

    @Override
    public boolean isDeviceAvailable() {
        return isDeviceAvailable;
    }

    @Override
    public void setDeviceAvailable(boolean deviceAvailable) {
        isDeviceAvailable = deviceAvailable;
    }
}

/*
 * Realm-persisted aggregate of one device's state. It holds int scalars such as pin code, status,
 * mode, LED and reset, a required description string, and nested Realm objects for sensor data,
 * fan speed levels, sensitivity, time functions, heat distributor, boost, clock, night mode and
 * basic ventilation. The constructor gives every field a non-null starting value, so the getters
 * of a freshly built instance return no null. Accessors are plain reads and writes, and no setter
 * checks its argument.
 */
package com.component.svara.models;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class CalimaDevice extends RealmObject{

    /**
     * Int fields like this one have no range checks; any int value goes in and comes back
     * unchanged.
     */
    private int pinCode;

    private int pinConfirmation;

    @Required
    private String fanDescription;

    private int status;

    /**
     * Nested Realm object; its setter replaces the whole reference rather than individual fields.
     */
    private SensorData sensorData;

    private int factorySettingsChanged;

    private int mode;

    /**
     * This nested settings object and the others below start as fresh default instances in the
     * constructor; each setter swaps in a different object.
     */
    private LevelOfFanSpeed levelOfFanSpeed;

    private Sensitivity sensitivity;

    private TimeFunctions timeFunctions;

    private TemperatureHeatDistributor temperatureHeatDistributor;

    private Boost boost;

    private int led;

    private int automaticCycles;

    private Clock clock;

    private NightMode nightMode;

    private BasicVentilation basicVentilation;

    private int reset;

    /**
     * Builds a complete default, with every int at zero and every nested object a new default
     * instance. Callers can therefore chain into sub-settings right away without null checks; for
     * example, getBoost().getFanSpeed() on a new device yields 0, because Boost leaves its fields
     * at zero.
     */
    public CalimaDevice() {
        this.pinCode = 0;
        this.pinConfirmation = 0;
        this.fanDescription = "";
        this.status = 0;
        this.sensorData = new SensorData();
        this.factorySettingsChanged = 0;
        this.mode = 0;
        this.levelOfFanSpeed = new LevelOfFanSpeed();
        this.sensitivity = new Sensitivity();
        this.timeFunctions = new TimeFunctions();
        this.temperatureHeatDistributor = new TemperatureHeatDistributor();
        this.boost = new Boost();
        this.led = 0;
        this.automaticCycles = 0;
        this.clock = new Clock();
        this.nightMode = new NightMode();
        this.basicVentilation = new BasicVentilation();
        this.reset = 0;
    }

    public int getPinCode() {
        return pinCode;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public int getPinConfirmation() {
        return pinConfirmation;
    }

    public void setPinConfirmation(int pinConfirmation) {
        this.pinConfirmation = pinConfirmation;
    }

    public String getFanDescription() {
        return fanDescription;
    }

    public void setFanDescription(String fanDescription) {
        this.fanDescription = fanDescription;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SensorData getSensorData() {
        return sensorData;
    }

    public void setSensorData(SensorData sensorData) {
        this.sensorData = sensorData;
    }

    public int getFactorySettingsChanged() {
        return factorySettingsChanged;
    }

    public void setFactorySettingsChanged(int factorySettingsChanged) {
        this.factorySettingsChanged = factorySettingsChanged;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public LevelOfFanSpeed getLevelOfFanSpeed() {
        return levelOfFanSpeed;
    }

    public void setLevelOfFanSpeed(LevelOfFanSpeed levelOfFanSpeed) {
        this.levelOfFanSpeed = levelOfFanSpeed;
    }

    public Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    public TimeFunctions getTimeFunctions() {
        return timeFunctions;
    }

    public void setTimeFunctions(TimeFunctions timeFunctions) {
        this.timeFunctions = timeFunctions;
    }

    public TemperatureHeatDistributor getTemperatureHeatDistributor() {
        return temperatureHeatDistributor;
    }

    public void setTemperatureHeatDistributor(TemperatureHeatDistributor temperatureHeatDistributor) {
        this.temperatureHeatDistributor = temperatureHeatDistributor;
    }

    public Boost getBoost() {
        return boost;
    }

    public void setBoost(Boost boost) {
        this.boost = boost;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getAutomaticCycles() {
        return automaticCycles;
    }

    public void setAutomaticCycles(int automaticCycles) {
        this.automaticCycles = automaticCycles;
    }

    public Clock getClock() {
        return clock;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public NightMode getNightMode() {
        return nightMode;
    }

    public void setNightMode(NightMode nightMode) {
        this.nightMode = nightMode;
    }

    public BasicVentilation getBasicVentilation() {
        return basicVentilation;
    }

    public void setBasicVentilation(BasicVentilation basicVentilation) {
        this.basicVentilation = basicVentilation;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }
}

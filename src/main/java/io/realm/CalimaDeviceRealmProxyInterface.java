/*
 * Declares the get and set pairs that Realm's proxy for the Calima device model implements, so
 * each field is read and written through realmGet$ and realmSet$ methods instead of directly. The
 * record mixes int settings, one String and ten links to other model objects. Seven of those
 * linked types have their own accessor interfaces in this document. A value such as the clock's
 * hour is reached by first getting the Clock link and then calling its realmGet$hour.
 */
package io.realm;

import com.component.svara.models.BasicVentilation;
import com.component.svara.models.Boost;
import com.component.svara.models.Clock;
import com.component.svara.models.LevelOfFanSpeed;
import com.component.svara.models.NightMode;
import com.component.svara.models.Sensitivity;
import com.component.svara.models.SensorData;
import com.component.svara.models.TemperatureHeatDistributor;
import com.component.svara.models.TimeFunctions;

public interface CalimaDeviceRealmProxyInterface {
    public int realmGet$status();
    public void realmSet$status(int value);
    public int realmGet$mode();
    public void realmSet$mode(int value);
    /**
     * Links to other model objects can be null, so a caller chaining into a linked record, for
     * example from sensorData to its temperature, should check the link first.
     */
    public LevelOfFanSpeed realmGet$levelOfFanSpeed();
    public void realmSet$levelOfFanSpeed(LevelOfFanSpeed value);
    public BasicVentilation realmGet$basicVentilation();
    public void realmSet$basicVentilation(BasicVentilation value);
    public SensorData realmGet$sensorData();
    public void realmSet$sensorData(SensorData value);
    public NightMode realmGet$nightMode();
    public void realmSet$nightMode(NightMode value);
    public Boost realmGet$boost();
    public void realmSet$boost(Boost value);
    public Sensitivity realmGet$sensitivity();
    public void realmSet$sensitivity(Sensitivity value);
    public Clock realmGet$clock();
    public void realmSet$clock(Clock value);
    public TimeFunctions realmGet$timeFunctions();
    public void realmSet$timeFunctions(TimeFunctions value);
    public TemperatureHeatDistributor realmGet$temperatureHeatDistributor();
    public void realmSet$temperatureHeatDistributor(TemperatureHeatDistributor value);
    /**
     * The only String field in this record. It is required, so, like the int fields, it cannot hold null.
     */
    public String realmGet$fanDescription();
    public void realmSet$fanDescription(String value);
    /**
     * These int fields are primitives, so they never hold null, and a field that was never set
     * reads as 0.
     */
    public int realmGet$automaticCycles();
    public void realmSet$automaticCycles(int value);
    public int realmGet$factorySettingsChanged();
    public void realmSet$factorySettingsChanged(int value);
    public int realmGet$led();
    public void realmSet$led(int value);
    public int realmGet$reset();
    public void realmSet$reset(int value);
    public int realmGet$pinCode();
    public void realmSet$pinCode(int value);
    public int realmGet$pinConfirmation();
    public void realmSet$pinConfirmation(int value);
}

/*
 * Checks the parameters read from the connected fan against fixed ranges and reports whether all
 * of them fall inside. The device is taken once, at construction, from the
 * ACDeviceConnectionManager singleton, and every check reads its values through getParam. Each of
 * the six checks adds one to a shared counter when any of its values is out of range.
 * areFanParametersValid runs all six in turn and returns true only when the counter is still zero.
 */
package com.component.svara.api;

import android.util.Log;

import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.BaseDevice;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.selvitia.utils.utils.LogUtils;

public class FanParametersValidator {

    private static final String TAG = LogUtils.makeLogTag(FanParametersValidator.class);

    /**
     * Counts failed groups, not failed values. It is never reset, so calling areFanParametersValid
     * again on the same instance adds to earlier counts, and a previous failure keeps the result
     * false.
     */
    private int mBrokenParametersCounter = 0;

    /**
     * All limits are inclusive: a value equal to a MIN or MAX constant passes.
     */
    private static final int FAN_SPEED_MIN_VALUE = 0;
    private static final int FAN_SPEED_MAX_VALUE = 2400;

    private static final int MODE_MIN_VALUE = 0;
    private static final int MODE_MAX_VALUE = 4;

    private static final int SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MIN_VALUE = 0;
    private static final int SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MAX_VALUE = 1;

    private static final int SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MIN_VALUE = 1;
    private static final int SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MAX_VALUE = 3;

    private static final int TIME_FUNCTIONS_DELAYED_START_MIN_VALUE = 0;
    private static final int TIME_FUNCTIONS_DELAYED_START_MAX_VALUE = 10;

    private static final int TIME_FUNCTIONS_RUNNING_TIME_MIN_VALUE = 5;
    private static final int TIME_FUNCTIONS_RUNNING_TIME_MAX_VALUE = 60;

    private static final int TEMP_HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT_MIN_VALUE = 15;
    private static final int TEMP_HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT_MAX_VALUE = 35;

    private static final int TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MIN_VALUE = 0;
    private static final int TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MAX_VALUE = 2400;

    private static final int AUTOMATIC_CYCLES_MIN_VALUE = 0;
    private static final int AUTOMATIC_CYCLES_MAX_VALUE = 3;

    private BaseDevice mBaseDevice;

    public FanParametersValidator() {
        // The device reference is fixed here, so this validator keeps reading the device that was
        // current when it was built.
        mBaseDevice = ACDeviceConnectionManager.getInstance().getDevice();
    }

    public boolean areFanParametersValid() {
        // All six checks run even after one fails, so the counter ends up holding the number of
        // failing groups; for example, mode 5 plus running time 70 gives 2 and a false result.
        validateModeParameter();
        validateFanSpeedParameters();
        validateSensitivityParameters();
        validateTimeFunctionsParameters();
        validateTempHeatDistributionParameters();
        validateAutomaticCyclesParameter();

        return !areParametersBroken();
    }

    private void validateFanSpeedParameters() {
        // Each getParam result is unboxed into a primitive, so a null value for any parameter
        // throws NullPointerException instead of counting as broken.
        short fanSpeedLow = getParam(CalimaDevice.Param.FAN_SPEED_LOW, Short.class);
        short fanSpeedMedium = getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM, Short.class);
        short fanSpeedHigh = getParam(CalimaDevice.Param.FAN_SPEED_HIGH, Short.class);

        // The whole group adds at most one. With low 800, medium 1600 and high 2500, only high
        // fails, and the group adds 1, the same as if all three were out of range.
        if (fanSpeedLow < FAN_SPEED_MIN_VALUE
                || fanSpeedLow > FAN_SPEED_MAX_VALUE
                || fanSpeedMedium < FAN_SPEED_MIN_VALUE
                || fanSpeedMedium > FAN_SPEED_MAX_VALUE
                || fanSpeedHigh < FAN_SPEED_MIN_VALUE
                || fanSpeedHigh > FAN_SPEED_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private void validateModeParameter() {
        int mode = getParam(CalimaDevice.Param.MODE, Integer.class);

        if (mode < MODE_MIN_VALUE
                || mode > MODE_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private void validateSensitivityParameters() {
        // Both active flags must be 0 or 1 and both sensitivities 1 to 3, so a sensitivity of 0
        // fails even when its active flag is 0.
        byte humidityActive = getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_ACTIVE, Byte.class);
        byte humiditySensitivity  = getParam(CalimaDevice.Param.SENSITIVITY_HUMIDITY_SENSITIVITY, Byte.class);
        byte presenceActive  = getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_ACTIVE, Byte.class);
        byte presenceSensitivity  = getParam(CalimaDevice.Param.SENSITIVITY_PRESENCE_SENSITIVITY, Byte.class);

        if (humidityActive < SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MIN_VALUE
                || humidityActive > SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MAX_VALUE
                || presenceActive < SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MIN_VALUE
                || presenceActive > SENSITIVITY_HUMIDITY_PRESENCE_ACTIVE_MAX_VALUE
                || humiditySensitivity < SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MIN_VALUE
                || humiditySensitivity > SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MAX_VALUE
                || presenceSensitivity < SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MIN_VALUE
                || presenceSensitivity > SENSITIVITY_HUMIDITY_PRESENCE_SENSITIVITY_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private void validateTimeFunctionsParameters() {
        byte delayedStart = getParam(CalimaDevice.Param.TIME_FUNCTIONS_DELAYED_START, Byte.class);
        byte runningTime  = getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME, Byte.class);

        // Delayed start may be 0 to 10, but running time must be 5 to 60, so a running time of 0
        // counts as broken.
        if (delayedStart < TIME_FUNCTIONS_DELAYED_START_MIN_VALUE
                || delayedStart > TIME_FUNCTIONS_DELAYED_START_MAX_VALUE
                || runningTime < TIME_FUNCTIONS_RUNNING_TIME_MIN_VALUE
                || runningTime > TIME_FUNCTIONS_RUNNING_TIME_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private void validateTempHeatDistributionParameters() {
        byte temperatureLimit = getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT, Byte.class);
        // The Short values are unboxed and widened to int, which leaves the comparisons unchanged.
        int fanSpeedBelow = getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW, Short.class);
        int fanSpeedAbove = getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE, Short.class);

        if (temperatureLimit < TEMP_HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT_MIN_VALUE
                || temperatureLimit > TEMP_HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT_MAX_VALUE
                || fanSpeedBelow < TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MIN_VALUE
                || fanSpeedBelow > TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MAX_VALUE
                || fanSpeedAbove < TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MIN_VALUE
                || fanSpeedAbove > TEMP_HEAT_DISTRIBUTOR_FAN_SPEED_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private void validateAutomaticCyclesParameter() {
        // Accepts 0 to 3; a value of 4 adds one to the counter.
        int automaticCycles = getParam(CalimaDevice.Param.AUTOMATIC_CYCLES, Integer.class);

        if (automaticCycles < AUTOMATIC_CYCLES_MIN_VALUE
                || automaticCycles > AUTOMATIC_CYCLES_MAX_VALUE) {
            mBrokenParametersCounter++;
        }
    }

    private <T> T getParam(CalimaDevice.Param param, Class<T> classType) {
        // Looks the parameter up on the stored device by the Param's name string and returns it as
        // the type given by classType.
        return mBaseDevice.getParam(param.getName(), classType);
    }

    private boolean areParametersBroken() {
        // Logged at error level on every call, even when the count is zero.
        Log.e(TAG, "mBrokenParametersCounter: " + mBrokenParametersCounter);
        return mBrokenParametersCounter != 0;
    }


}

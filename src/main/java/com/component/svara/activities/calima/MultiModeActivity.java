/*
 * Hosts the Calima multi-mode screen and four option sub-screens inside the Calima base activity.
 * The fan speed, basic ventilation, sensed presence and sensed humidity views are created once in
 * onCreate and reused: each show method reconfigures the same instance and pushes it. The main
 * MultiModeView is instead rebuilt on every showMultiMode call. The presenter drives the show
 * methods, unit changes, trigger text and the boost animation, and strings returned through
 * callback go back to it as the fan description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.MultiModePresenter;
import com.component.svara.views.BasicVentilationOptionsView;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SensedHumidityOptionsView;
import com.component.svara.views.SensedPresenceOptionsView;
import com.component.svara.views.calima.MultiModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(MultiModePresenter.class)
public class MultiModeActivity extends CalimaBaseActivity<MultiModePresenter> implements GenericCallbackWithString {
    
    private static final String TAG = "MultiModeActivity";
    /**
     * Stays null until showMultiMode runs. The boost methods use it without a check, while setUnit
     * and setCurrentTrigger tolerate its absence.
     */
    private MultiModeView mMultiModeView;
    private FanSpeedView mFanSpeedView;
    private BasicVentilationOptionsView mBasicVentilationOptionsView;
    private SensedPresenceOptionsView mSensedPresenceOptionsView;
    private SensedHumidityOptionsView mSensedHumidityOptionsView;

    public MultiModeView getMultiModeView() {
        return mMultiModeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_multi_mode, R.id.calima_multi_mode_root_frame);

        // Built here, ahead of any show call, so setUnit can use mFanSpeedView without a null
        // check.
        mFanSpeedView = new FanSpeedView(this);
        mBasicVentilationOptionsView = new BasicVentilationOptionsView(this);
        mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
        mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    public void showMultiMode(boolean boostActive, int boostTime, boolean sensorsSwitch, boolean silentHoursSwitch,
                              boolean automaticCyclesSwitch, int timeFromSpinner, int timeToSpinner, int levelSpinner,
                              int basicVentilationFanSpeed, int sensedPresenceFanSpeed,
                              int sensedHumidityFanSpeed, int unit, int basicVentilationLowestFanSpeed,
                              int basicVentilationHighestFanSpeed, int sensedPresenceLowestFanSpeed,
                              int sensedPresenceHighestFanSpeed, int sensedHumidityLowestFanSpeed,
                              int sensedHumidityHighestFanSpeed) {
        // A fresh view is made each time, so later setUnit and trigger calls reach only this
        // newest one.
        mMultiModeView = new MultiModeView(this);
        // All eighteen values are forwarded in the same order they were received.
        mMultiModeView.setup(boostActive, boostTime, sensorsSwitch, silentHoursSwitch, automaticCyclesSwitch, timeFromSpinner,
                timeToSpinner, levelSpinner, basicVentilationFanSpeed, sensedPresenceFanSpeed, sensedHumidityFanSpeed,
                unit, basicVentilationLowestFanSpeed, basicVentilationHighestFanSpeed, sensedPresenceLowestFanSpeed,
                sensedPresenceHighestFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityHighestFanSpeed);
        addViewWithBackStack(mMultiModeView);
    }

    public void setUnit(int unit) {
        // The fan speed view exists from onCreate on, so it takes the new unit even while off
        // screen and is ready for its next showFanSpeedView.
        mFanSpeedView.setupUnit(unit);
        if (mMultiModeView != null) {
            mMultiModeView.setupUnit(unit);
        }
    }

    public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int minRPM, int maxRPM) {

        // The sensor type and RPM bounds are applied to the one shared instance before it is
        // pushed, replacing whatever the previous call set.
        mFanSpeedView.setup(sensorType, fanSpeed, unit, minRPM, maxRPM);
        addViewWithBackStack(mFanSpeedView);
    }

    public void showBasicVentilationOptionsView(boolean weekDays, boolean weekEnds) {
        mBasicVentilationOptionsView.setup(weekDays, weekEnds);
        addViewWithBackStack(mBasicVentilationOptionsView);
    }

    public void showSensedPresenceOptionsView(int sensitivity, int runningTime, int delayedStart) {
        mSensedPresenceOptionsView.setup(sensitivity, runningTime, delayedStart);
        addViewWithBackStack(mSensedPresenceOptionsView);
    }

    public void showSensedHumidityOptionsView(int sensitivity) {
        mSensedHumidityOptionsView.setup(sensitivity);
        addViewWithBackStack(mSensedHumidityOptionsView);
    }

    public void setCurrentTrigger(String trigger) {
        if (mMultiModeView != null) {
            mMultiModeView.setCurrentTrigger(trigger);
        }
    }

    /**
     * Requires showMultiMode to have run first, since mMultiModeView is used unchecked here and in
     * the next two methods.
     */
    public void showBoostAnimation() {
        mMultiModeView.startBoostAnimation();
    }

    public void hideBoostAnimation() {
        mMultiModeView.abortBoostAnimation();
    }

    public void unCheckBoostButton() {
        mMultiModeView.unCheckBoostButton();
    }

    @Override
    public void callback(String result) {
        if (getPresenter() != null) {
            // Any exception from the presenter is caught and printed, so a failed description
            // update does not escape into the calling view.
            try {
                getPresenter().setFanDescription(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

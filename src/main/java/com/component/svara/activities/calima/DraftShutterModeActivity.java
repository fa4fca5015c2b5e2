/*
 * Screen that shows a device's draft shutter mode settings and the detail views reached from it,
 * all inside the parent class's view stack. onCreate sets up the layout, the back and settings
 * toolbar buttons, and one reusable instance each of the fan speed, sensed presence and sensed
 * humidity views. showDraftShutterMode, given the device values, builds a new mode view and pushes
 * it, while the detail show methods fill the kept instances and push them on top. callback
 * forwards a received string to the presenter as the new fan description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.DraftShutterModePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.SensedHumidityOptionsView;
import com.component.svara.views.SensedPresenceOptionsView;
import com.component.svara.views.calima.DraftShutterModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(DraftShutterModePresenter.class)
public class DraftShutterModeActivity extends CalimaBaseActivity<DraftShutterModePresenter> implements GenericCallbackWithString {

    /**
     * Null until showDraftShutterMode runs, and replaced by a new instance on each call.
     */
    private DraftShutterModeView mDraftShutterModeView;
    private FanSpeedView mFanSpeedView;
    private SensedPresenceOptionsView mSensedPresenceOptionsView;
    private SensedHumidityOptionsView mSensedHumidityOptionsView;

    public DraftShutterModeView getDraftShutterModeView() {
        return mDraftShutterModeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the toolbar setup below, since those calls use the toolbar and root
        // frame found here.
        setupLayout(R.layout.activity_calima_multi_mode,R.id.calima_multi_mode_root_frame);

        // Sub views and toolbar are created on every creation, also after recreation.
        mFanSpeedView = new FanSpeedView(this);
        mSensedPresenceOptionsView = new SensedPresenceOptionsView(this);
        mSensedHumidityOptionsView = new SensedHumidityOptionsView(this);

        setupBackPressToolbar();
        setupSettings();

        // Needs a toolbar with a center logo in this layout, since getCenterLogo returns null
        // otherwise.
        getCenterLogo().setVisibility(View.GONE);
    }

    public void showDraftShutterMode( boolean boostActive,
                                      int boostTime,
                                      boolean silentHoursSwitch,
                                      boolean automaticCyclesSwitch,
                                      int timeFromSpinner,
                                      int timeToSpinner,
                                      int levelSpinner,
                                      int basicVentilationFanSpeed,
                                      int sensedPresenceFanSpeed,
                                      int sensedHumidityFanSpeed,
                                      int unit,
                                      int basicVentilationLowestFanSpeed,
                                      int basicVentilationHighestFanSpeed,
                                      int sensedPresenceLowestFanSpeed,
                                      int sensedPresenceHighestFanSpeed,
                                      int sensedHumidityLowestFanSpeed,
                                      int sensedHumidityHighestFanSpeed){

        // Each call makes a fresh view, so later calls to setUnit, setCurrentTrigger and the boost
        // methods act on the newest one.
        mDraftShutterModeView = new DraftShutterModeView(this);

        mDraftShutterModeView.setup(boostActive,
                                    boostTime,
                                    silentHoursSwitch,
                                    automaticCyclesSwitch,
                                    timeFromSpinner,
                                    timeToSpinner, levelSpinner,
                                    basicVentilationFanSpeed,
                                    sensedPresenceFanSpeed,
                                    sensedHumidityFanSpeed,
                                    unit,
                                    basicVentilationLowestFanSpeed,
                                    basicVentilationHighestFanSpeed,
                                    sensedPresenceLowestFanSpeed,
                                    sensedPresenceHighestFanSpeed,
                                    sensedHumidityLowestFanSpeed,
                                    sensedHumidityHighestFanSpeed);

        addViewWithBackStack(mDraftShutterModeView);
    }

    public void setUnit(int unit){
        // mFanSpeedView exists from onCreate on, while the mode view is updated only once it has
        // been shown.
        mFanSpeedView.setupUnit(unit);

        if(mDraftShutterModeView != null){
            mDraftShutterModeView.setupUnit(unit);
        }
    }

    public void showFanSpeedView(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int minRPM, int maxRPM){
        // The fan speed view must not already be on the stack, since pushing a view that has a
        // parent fails.
        mFanSpeedView.setup(sensorType, fanSpeed, unit, minRPM, maxRPM);
        addViewWithBackStack(mFanSpeedView);
    }

    public void showSensedPresenceOptionsView(int sensitivity, int runningTime, int delayedStart){
        mSensedPresenceOptionsView.setup(sensitivity, runningTime, delayedStart);
        addViewWithBackStack(mSensedPresenceOptionsView);
    }

    public void showSensedHumidityOptionsView(int sensitivity){
        mSensedHumidityOptionsView.setup(sensitivity);
        addViewWithBackStack(mSensedHumidityOptionsView);
    }

    public void setCurrentTrigger(String text){
        // Text that arrives before the mode view exists is dropped, not stored.
        if(mDraftShutterModeView != null){
            mDraftShutterModeView.setCurrentTrigger(text);
        }
    }

    public void showBoostAnimation(){
        // Unlike setUnit and setCurrentTrigger, the boost methods do not check for null, so
        // showDraftShutterMode must have run first.
        mDraftShutterModeView.startBoostAnimation();
    }

    public void hideBoostAnimation(){
        mDraftShutterModeView.abortBoostAnimation();
    }

    public void unCheckBoostButton(){
        mDraftShutterModeView.unCheckBoostButton();
    }

    @Override
    public void callback(String result) {
        // Skips the update when no presenter is attached.
        if(getPresenter() != null){
            getPresenter().setFanDescription(result);
        }
    }
}

/*
 * Hosts the wall-switch screen for fans without an extended-runtime setting. It shares the layout
 * and root frame of the extended-runtime activity but has no options view. The presenter shows the
 * main view through showWallSwitchNoExtendedRuntime, updates its units through setUnit, and
 * receives callback strings as the fan description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.WallSwitchNoExtendedRuntimePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.calima.WallSwitchViewNoExtendedRuntime;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(WallSwitchNoExtendedRuntimePresenter.class)
public class WallSwitchNoExtendedRuntimeActivity extends CalimaBaseActivity<WallSwitchNoExtendedRuntimePresenter> implements GenericCallbackWithString {

    private WallSwitchViewNoExtendedRuntime mWallSwitchNoExtendedRuntime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(R.layout.activity_calima_wallswitch_runtime, R.id.calima_walls_witch_mode_root_frame);

        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    public void setUnit(int unit) {
        // There is no null check, so showWallSwitchNoExtendedRuntime must have run first or this
        // throws a NullPointerException.
        mWallSwitchNoExtendedRuntime.setupUnit(unit);
    }

    public void showWallSwitchNoExtendedRuntime(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int minRPM, int maxRPM) {
        // Each call replaces the stored view with a new one, so setUnit affects only the latest.
        mWallSwitchNoExtendedRuntime = new WallSwitchViewNoExtendedRuntime(this);
        mWallSwitchNoExtendedRuntime.setup(sensorType, fanSpeed, unit, minRPM, maxRPM);
        addViewWithBackStack(mWallSwitchNoExtendedRuntime);
    }

    @Override
    public void callback(String result) {
        // With no presenter attached, the string is dropped.
        if (getPresenter() != null) {
            getPresenter().setFanDescription(result);
        }
    }
}

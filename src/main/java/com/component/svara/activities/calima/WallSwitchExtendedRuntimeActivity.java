/*
 * Hosts the wall-switch screen for fans with an extended-runtime setting, inside the Calima base
 * activity. The presenter calls showWallSwitchExtendedRuntime to build and push the main view,
 * then showWallSwitchOptionsView to push an options view for the extended runtime value. Strings
 * returned through callback go to the presenter as the fan description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.WallSwitchExtendedRuntimePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.calima.WallSwitchOptionsView;
import com.component.svara.views.calima.WallSwitchViewExtendedRuntime;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(WallSwitchExtendedRuntimePresenter.class)
public class WallSwitchExtendedRuntimeActivity extends CalimaBaseActivity<WallSwitchExtendedRuntimePresenter> implements GenericCallbackWithString {
    /**
     * Set by showWallSwitchExtendedRuntime; setUnit uses it without a check, so that call must
     * come first.
     */
    private WallSwitchViewExtendedRuntime mWallSwitchExtendedRuntime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and root frame as the no-extended-runtime activity.
        setupLayout(R.layout.activity_calima_wallswitch_runtime, R.id.calima_walls_witch_mode_root_frame);

        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    public void setUnit(int unit) {
        mWallSwitchExtendedRuntime.setupUnit(unit);
    }

    public void showWallSwitchExtendedRuntime(FanSpeedView.SENSOR_TYPE sensorType, int fanSpeed, int unit, int minRPM, int maxRPM) {
        mWallSwitchExtendedRuntime = new WallSwitchViewExtendedRuntime(this);
        mWallSwitchExtendedRuntime.setup(sensorType, fanSpeed, unit, minRPM, maxRPM);
        addViewWithBackStack(mWallSwitchExtendedRuntime);
    }

    public void showWallSwitchOptionsView(int extendedRuntime) {
        // A new options view is made for each call and not kept, so setUnit never reaches it.
        WallSwitchOptionsView wallSwitchOptionsView = new WallSwitchOptionsView(this);
        wallSwitchOptionsView.setup(extendedRuntime);
        addViewWithBackStack(wallSwitchOptionsView);
    }

    @Override
    public void callback(String result) {
        if (getPresenter() != null) {
            getPresenter().setFanDescription(result);
        }
    }
}

/*
 * Hosts the heat-distribution screen inside the Calima base activity. The presenter, bound through
 * the annotation, calls showHeatDistributionMode to build the mode view and push it, then calls
 * setUnit to refresh that view's units later. Strings returned through callback go to the
 * presenter as the fan description.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.HeatDistributionPresenter;
import com.component.svara.views.calima.HeatDistributionModeView;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(HeatDistributionPresenter.class)
public class HeatDistributionActivity extends CalimaBaseActivity<HeatDistributionPresenter> implements GenericCallbackWithString {

    /**
     * Holds the latest view built by showHeatDistributionMode and stays null until the first call,
     * which is why setUnit checks it.
     */
    private HeatDistributionModeView mHeatDistributionModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_heat_distribution, R.id.calima_heat_distribution_mode_root_frame);

        // Toolbar and settings are set up on every creation, also for a restored instance.
        setupBackPressToolbar();
        setupSettings();
        getCenterLogo().setVisibility(View.GONE);
    }

    public void showHeatDistributionMode(int temperatureLimit, int belowFanSpeed, int aboveFanSpeed, int unit,
                                         int aboveMinRPM, int aboveMaxRPM, int belowMinRPM, int belowMaxRPM) {
        mHeatDistributionModeView = new HeatDistributionModeView(this);
        // The below-limit RPM pair is passed before the above-limit pair, the reverse of this
        // method's own parameters, so callers follow this method's order.
        mHeatDistributionModeView.setup(
                temperatureLimit,
                belowFanSpeed,
                aboveFanSpeed,
                unit,
                belowMinRPM,
                belowMaxRPM,
                aboveMinRPM,
                aboveMaxRPM
        );
        addViewWithBackStack(mHeatDistributionModeView);
    }

    public void setUnit(int unit) {
        // Unit changes that arrive before any mode view exists are ignored.
        if (mHeatDistributionModeView != null) {
            mHeatDistributionModeView.setupUnit(unit);
        }
    }

    @Override
    public void callback(String result) {
        // With no presenter attached, the result is dropped.
        if (getPresenter() != null) {
            getPresenter().setFanDescription(result);
        }
    }
}

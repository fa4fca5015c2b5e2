/*
 * Connects HeatDistributionModeView's fields to the views found in source by id, and sends the
 * temperature spinner's selections to onDegreeSpinnerItemSelected. The constructor fills every
 * bound field. unbind clears those fields, removes the spinner listener and drops the target,
 * after which a second unbind throws.
 */
package com.component.svara.views.calima;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.component.svara.views.discreteseekbar.StartOffDiscreteSeekBar;

public class HeatDistributionModeView_ViewBinding<T extends HeatDistributionModeView> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
     */
    protected T target;
    /**
     * Kept so that unbind can remove the selection listener after the target's spinner field has
     * been cleared.
     */
    private View temperatureSpinnerView;

    @UiThread
    public HeatDistributionModeView_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type,
        // and the message names the field.
        target.mAboveSeekBar = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar, "field 'mAboveSeekBar'", DiscreteSeekBar.class);
        target.mBelowSeekBar = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar, "field 'mBelowSeekBar'", StartOffDiscreteSeekBar.class);
        target.mAboveLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mAboveLowestAmountTextView'", TextView.class);
        target.mAboveHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mAboveHighestAmountTextView'", TextView.class);
        target.mBelowLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar_lowest_amount_text, "field 'mBelowLowestAmountTextView'", TextView.class);
        target.mBelowHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar_highest_amount_text, "field 'mBelowHighestAmountTextView'", TextView.class);
        // The spinner is looked up once and cast separately, because the same view serves both the
        // field and the listener.
        View view = Utils.findRequiredView(source, R.id.heat_distribution_temperature_spinner, "field 'mTemperatureSpinner' and method 'onDegreeSpinnerItemSelected'");
        target.mTemperatureSpinner = Utils.castView(view, R.id.heat_distribution_temperature_spinner, "field 'mTemperatureSpinner'", Spinner.class);
        temperatureSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on; the view and id are ignored, and so is the
                // nothing-selected callback.
                target.onDegreeSpinnerItemSelected(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.mAboveLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_live_testing_text, "field 'mAboveLiveTestingTextView'", PulsatingTextView.class);
        target.mBelowLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_live_testing_text, "field 'mBelowLiveTestingTextView'", PulsatingTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind once this.target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAboveSeekBar = null;
        target.mBelowSeekBar = null;
        target.mAboveLowestAmountTextView = null;
        target.mAboveHighestAmountTextView = null;
        target.mBelowLowestAmountTextView = null;
        target.mBelowHighestAmountTextView = null;
        target.mTemperatureSpinner = null;
        target.mAboveLiveTestingTextView = null;
        target.mBelowLiveTestingTextView = null;

        ((AdapterView<?>) temperatureSpinnerView).setOnItemSelectedListener(null);
        temperatureSpinnerView = null;

        this.target = null;
    }
}

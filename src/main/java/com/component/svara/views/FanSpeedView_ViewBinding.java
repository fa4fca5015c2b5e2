/*
 * Connects FanSpeedView's annotated fields and click handler to the views of an inflated layout,
 * and undoes that on unbind. The constructor looks up each id in source as a required view of the
 * expected type and wires the options button through a DebouncingOnClickListener to
 * optionsButtonClick. unbind clears the same fields and the button's listener, and a second call
 * throws IllegalStateException.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

public class FanSpeedView_ViewBinding<T extends FanSpeedView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the options button.
   */
  private View view2131493039;

  @UiThread
  public FanSpeedView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFanAnimationImageView = Utils.findRequiredViewAsType(source, R.id.fan_speed_animation_image_animation, "field 'mFanAnimationImageView'", GifImageView.class);
    target.mFanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fan_speed_seek_bar, "field 'mFanSpeedSeekBar'", DiscreteSeekBar.class);
    // The button is looked up once and serves as both the field value and the click target, so the
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.fan_speed_options_button, "field 'mFanSpeedOptionsButton' and method 'optionsButtonClick'");
    target.mFanSpeedOptionsButton = Utils.castView(view, R.id.fan_speed_options_button, "field 'mFanSpeedOptionsButton'", Button.class);
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionsButtonClick();
      }
    });
    target.mFanSpeedTextView = Utils.findRequiredViewAsType(source, R.id.fan_speed_text, "field 'mFanSpeedTextView'", TextView.class);
    target.mLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mLowestAmountTextView'", TextView.class);
    target.mHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mHighestAmountTextView'", TextView.class);
    target.mLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.fan_speed_live_testing_text, "field 'mLiveTestingTextView'", PulsatingTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a previous unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFanAnimationImageView = null;
    target.mFanSpeedSeekBar = null;
    target.mFanSpeedOptionsButton = null;
    target.mFanSpeedTextView = null;
    target.mLowestAmountTextView = null;
    target.mHighestAmountTextView = null;
    target.mLiveTestingTextView = null;

    view2131493039.setOnClickListener(null);
    view2131493039 = null;

    // Clearing target last is what arms the guard above for any later call.
    this.target = null;
  }
}

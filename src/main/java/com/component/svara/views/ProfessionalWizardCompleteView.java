/*
 * Shows a wizard completion screen and, 2000 ms after each attach to a window, runs the callback
 * registered through viewHasBeenShownLongEnoughCallback.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.component.svara.R;
import com.selvitia.utils.listeners.GenericCallback;
import com.selvitia.utils.views.BaseView;

public class ProfessionalWizardCompleteView extends BaseView {

  private GenericCallback mGenericCallback;

  // region Constructor & Initialization Events
  public ProfessionalWizardCompleteView(Context context) {
    super(context);
  }

  public ProfessionalWizardCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProfessionalWizardCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void init(Context context) {
    mContext = context;
    mRootView = inflate(context, R.layout.professional_wizard_complete_view, null);
    setRootView(mRootView);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A new Handler uses the looper of the thread attaching the view. The callback field is read
    // only when the delay ends, so a callback registered after attach but within 2000 ms still
    // runs; each attach posts another delayed run.
    Handler timerHandler = new Handler();
    timerHandler.postDelayed(() -> {
      if (mGenericCallback != null){
        mGenericCallback.callback();
      }
    }, 2000);
  }

  public void viewHasBeenShownLongEnoughCallback(GenericCallback genericCallback){
    mGenericCallback = genericCallback;
  }
}

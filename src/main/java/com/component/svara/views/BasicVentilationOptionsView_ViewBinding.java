/*
 * Fills the two switch-frame fields of a BasicVentilationOptionsView by looking up their ids in
 * the source view, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if
 * a view is missing or has another type. A target can be unbound only once.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class BasicVentilationOptionsView_ViewBinding<T extends BasicVentilationOptionsView> implements Unbinder
{
  protected T target;
  
  @UiThread
  public BasicVentilationOptionsView_ViewBinding(T target, View source)
  {
    this.target = target;
    
    target.mWeekdaysSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekdays_switch_frame, "field 'mWeekdaysSwitchFrame'", RelativeLayout.class);
    target.mWeekendsSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekends_switch_frame, "field 'mWeekendsSwitchFrame'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // target is nulled at the end of a successful unbind, so a second call ends here.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    target.mWeekdaysSwitchFrame = null;
    target.mWeekendsSwitchFrame = null;
    
    this.target = null;
  }
}

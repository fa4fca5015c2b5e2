/*
 * Shows two theme-styled switches for the weekday and weekend ventilation modes and reports each
 * user toggle as an event on the default EventBus. init inflates the layout and creates both
 * switches in code inside the two frames; it relies on those frame fields already being populated
 * when it adds the switches. setup must run after init, because the switch fields stay null until
 * then. setup sets the starting states and attaches the listeners that post the events.
 */
package com.component.svara.views;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.events.BasicVentilationWeekDaysChecked;
import com.component.svara.events.BasicVentilationWeekEndsChecked;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class BasicVentilationOptionsView extends BaseView
{
  /**
   * Weekdays mode switch.
   */
  private SwitchCompat mWeekdaysSwitch;
  
  /**
   * Empty container for the weekday switch; the switch itself is created and added in init, not
   * declared in the layout.
   */
  @BindView( R.id.weekdays_switch_frame )
  protected RelativeLayout mWeekdaysSwitchFrame;
  
  /**
   * Weekends mode switch.
   */
  private SwitchCompat mWeekendsSwitch;
  
  @BindView( R.id.weekends_switch_frame )
  protected RelativeLayout mWeekendsSwitchFrame;
  
  public BasicVentilationOptionsView(Context context)
  {
    super(context);
  }
  
  public BasicVentilationOptionsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public BasicVentilationOptionsView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  
  @Override
  public void init(Context context)
  {
    mContext = context;
    mRootView = inflate(context, R.layout.basic_ventilation_options_view, null);
    mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setRootView(mRootView);
    
    // Both switches are built from this one wrapped context, so each one picks up the SwitchTheme
    // style.
    ContextThemeWrapper switchTheme = new ContextThemeWrapper(mContext, R.style.SwitchTheme);
    
    // Setup weekdays switch.
    mWeekdaysSwitch = new SwitchCompat(switchTheme);
    mWeekdaysSwitchFrame.addView(mWeekdaysSwitch);
    
    // Setup weekends switch.
    mWeekendsSwitch = new SwitchCompat(switchTheme);
    mWeekendsSwitchFrame.addView(mWeekendsSwitch);
  }
  
  /**
   * Can be called again to reset the states; each call replaces the listeners from the previous
   * call.
   */
  public void setup(boolean enableWeekdays, boolean enableWeekends)
  {
    // Listeners are cleared before setChecked so that setting the initial state posts no event.
    // Without this, a listener from an earlier setup call would report a programmatic change as if
    // the user had made it.
    mWeekdaysSwitch.setOnCheckedChangeListener(null);
    mWeekendsSwitch.setOnCheckedChangeListener(null);
    
    mWeekdaysSwitch.setChecked(enableWeekdays);
    mWeekendsSwitch.setChecked(enableWeekends);
    
    // Only changes made after setup reach this listener; the event carries the new checked state.
    mWeekdaysSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        EventBus.getDefault().post(new BasicVentilationWeekDaysChecked(isChecked));
      }
    });
    
    mWeekendsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        EventBus.getDefault().post(new BasicVentilationWeekEndsChecked(isChecked));
      }
    });
  }
}

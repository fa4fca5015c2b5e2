/*
 * Lets the user pick one of five professional modes with radio buttons. When the continue frame is
 * tapped, it posts a ProfessionalModeSelectedEvent with the mode index on the default EventBus.
 * init only inflates the layout; the selection is read at tap time rather than tracked as it
 * changes.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.events.ProfessionalModeSelectedEvent;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class ProfessionalModeSelectionView extends BaseView {

  // Views
  @BindView(R.id.professional_mode_selection_radiogroup) RadioGroup mModeRadioGroup;

  // region Constructor & Initialization Events
  public ProfessionalModeSelectionView(Context context) {
    super(context);
  }

  public ProfessionalModeSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProfessionalModeSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void init(Context context) {
    mContext = context;
    mRootView = inflate(context, R.layout.professional_mode_selection_view, null);
    setRootView(mRootView);
  }

  @OnClick(R.id.professional_mode_selection_continue_frame) public void continueClick(){

    // Maps the checked button to 0 through 4 in the order listed here. With nothing checked, or an
    // id not listed, the index stays 0, the same as multi mode; checking the wall mode button, for
    // example, sends 3.
    int selectedMode = 0;

    if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_multi_mode){
      selectedMode = 0;
    }
    else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_draft_shutter_mode){
      selectedMode = 1;
    }
    else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_wall_t_mode){
      selectedMode = 2;
    }
    else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_wall_mode){
      selectedMode = 3;
    }
    else if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.professional_mode_selection_radiobutton_heat_distribution_mode){
      selectedMode = 4;
    }

    EventBus.getDefault().post(new ProfessionalModeSelectedEvent(selectedMode));
  }
}

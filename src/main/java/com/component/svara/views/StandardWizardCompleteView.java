/*
 * Final wizard screen: inflates its layout, shows text passed to setCompleteText, and turns taps
 * on its two buttons into FinaliseStandardWizardEvent or CancelStandardWizardEvent on the default
 * EventBus.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.svara.R;
import com.component.svara.events.CancelStandardWizardEvent;
import com.component.svara.events.FinaliseStandardWizardEvent;
import com.selvitia.utils.views.BaseView;

import org.greenrobot.eventbus.EventBus;

public class StandardWizardCompleteView extends BaseView {

    /**
     * Public and filled by Butter Knife; setCompleteText needs it bound or throws
     * NullPointerException.
     */
    @BindView(R.id.standard_wizard_complete_text)
    public TextView mCompleteText;

    public StandardWizardCompleteView(Context context) {
        super(context);
    }

    public StandardWizardCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardWizardCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // Set the context
        this.mContext = context;

        // Inflate the layout
        mRootView = inflate(context, R.layout.standard_wizard_complete_view, null);
        setRootView(mRootView);
    }

    /**
     * Butter Knife wires this to the finalise button; each tap posts a new event that carries no
     * data.
     */
    @OnClick(R.id.standard_wizard_complete_finalise_button)
    public void onFinaliseClick() {
        // Let everyone know
        EventBus.getDefault().post(new FinaliseStandardWizardEvent());
    }

    /**
     * Same as finalise but posts the cancel event; the view does nothing else on either tap.
     */
    @OnClick(R.id.standard_wizard_complete_cancel_button)
    public void onCancelClick() {
        // Let everyone know
        EventBus.getDefault().post(new CancelStandardWizardEvent());
    }

    public void setCompleteText(String completeText) {
        mCompleteText.setText(completeText);
    }
}

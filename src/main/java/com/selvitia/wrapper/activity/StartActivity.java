/*
 * Shows the welcome screen, formatted with the app and company names, and offers two buttons that
 * start device setup as either an end user or a commissioner. Setup opens SelectDeviceTypeActivity
 * when more than one component is registered; otherwise it opens the single component's add-device
 * activity. When setup returns RESULT_OK, the start screen is recorded as closed, the device list
 * is opened and this activity finishes.
 */
package com.selvitia.wrapper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.R;

import java.util.List;
import java.util.Locale;

/**
 * This activity displays the start screen and starts the device setup. Once a device has been set up successfully
 * the start screen is marked as closed and the device list is shown
 */

public class StartActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final String TAG = LogUtils.makeLogTag(StartActivity.class);

    @BindView(R.id.titleTextView)
    protected TextView mTitleTextView;

    @BindView(R.id.descriptionTextView)
    protected TextView mDescriptionTextView;

    public StartActivity() {
        super(R.layout.activity_start);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Each welcome string is a format template; the app name fills the title and the company
        // name fills the guide text.
        mTitleTextView.setText(String.format(Locale.getDefault(), getString(R.string.start_screen_welcome), getString(R.string.app_name)));
        mDescriptionTextView.setText(String.format(Locale.getDefault(), getString(R.string.start_screen_welcome_guide_text), getString(R.string.brand_company_name)));

        // Both buttons go through startSetup and differ only in the user type they store.
        setOnClickListener(R.id.startButton, view -> startSetup(UserType.END_USER));

        setOnClickListener(R.id.professionalInstallationButton, view -> startSetup(UserType.COMMISSIONER));
    }

    private void startSetup(UserType userType) {
        // The user type is saved before navigating, so it is in place for whichever setup screen
        // opens next.
        SharedPreferencesManager.getInstance().setUserType(userType);
        List<VolutionComponent> componentList = VolutionBusinessModule.getInstance()
                .getVolutionComponentsManager().getVolutionComponents();
        // With exactly one component, the chooser is skipped and that component's add-device
        // screen opens directly. For example, two components lead to SelectDeviceTypeActivity,
        // while one component goes straight to its own screen.
        if (componentList.size() > 1) {
            startActivityForResult(SelectDeviceTypeActivity.class, REQUEST_CODE_ADD_DEVICE);
        } else {
            startActivityForResult(componentList.get(0).getAddDeviceActivity(), REQUEST_CODE_ADD_DEVICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel from the setup flow, leaves this screen open so setup
        // can be tried again.
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == Activity.RESULT_OK) {
            // The closed flag is saved before the device list starts, so later launches can tell
            // that setup has already succeeded.
            SharedPreferencesManager.getInstance().setStartScreenClosed(true);
            startActivity(DeviceListActivity.class);
            setResult(resultCode);
            finish();
        }
    }

}

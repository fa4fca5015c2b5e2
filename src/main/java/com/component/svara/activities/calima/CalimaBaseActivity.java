/*
 * Screen base that keeps a stack of full-size views in one root frame, so subscreens open and
 * close in place. setupLayout must run first, because it stores the root frame and toolbar that
 * the other methods use directly. Pushing hides the current top view, and back pops down to the
 * first view before the activity closes. The settings button shows only while one view is on the
 * stack. It also offers a rename dialog seeded with the device's fan description and a blocking
 * lost-connection dialog.
 */
package com.component.svara.activities.calima;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.presenters.calima.CalimaBasePresenter;
import com.component.svara.views.DeviceSettingsView;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.utils.SDKResourceHelper;

import java.util.Stack;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(CalimaBasePresenter.class)
@SuppressLint("Registered")
public class CalimaBaseActivity<P extends CalimaBasePresenter> extends BaseActivity<P> {

    /**
     * The top entry is the visible view; those below stay in mRootLayout but are hidden with GONE.
     */
    private final Stack<View> mBackStack = new Stack<>();
    protected Context mContext;
    private DeviceSettingsView mDeviceSettingsView;
    private int mUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on every creation, so the settings button also has a view after recreation.
        mDeviceSettingsView = new DeviceSettingsView(this);

        // Read from the launching intent, with 0 when the extra is absent.
        mUnit = getIntent().getIntExtra("unit", 0);
    }

    void setupLayout(int layoutId, int rootViewId) {
        setContentView(layoutId);
        mRootLayout = (FrameLayout) findViewById(rootViewId);

        toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            mToolbar = (Toolbar) toolbarRootView.findViewById(R.id.pax_toolbar_top);

            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }
        }
    }

    void setupBackPressToolbar() {

        Drawable back = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        back.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        // The back arrow runs the same path as the hardware back button, so it pops the view stack
        // first.
        setupToolbar(back, view -> onBackPressed());

    }


    @Override
    public void setupToolbar(Drawable drawable, View.OnClickListener onClickListener) {
        // Uses mToolbar directly rather than getToolbar, so setupLayout must have found a toolbar
        // before this runs.
        mToolbar.setNavigationIcon(drawable);
        mToolbar.setNavigationOnClickListener(onClickListener);
    }

    public void setToolBarTitle(String title) {
        mToolbar.setTitleTextColor(SDKResourceHelper.getColor(this, R.color.white));
        mToolbar.setTitle(title);
    }

    void setupSettings() {

        Drawable settings = SDKResourceHelper.getDrawable(this, R.drawable.settings);
        settings.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupSettingsToolbar(settings, view -> showDeviceSettings());
    }

    private void showDeviceSettings() {
        addViewWithBackStack(mDeviceSettingsView);
    }


    public void addViewWithBackStack(View view) {
        // Example: with [A] on the stack, adding B hides A, gives [A, B] and hides the settings
        // button because the size is now 2.
        if (!mBackStack.isEmpty()) {
            mBackStack.peek().setVisibility(View.GONE);
        }

        mBackStack.add(view);
        // A view that already has a parent cannot be added again, so a view must be popped before
        // it is pushed a second time; the hidden settings button keeps the settings view from
        // being pushed twice.
        mRootLayout.addView(view);
        updateActionBarButton();
    }

    @Override
    public void onBackPressed() {
        // Example: from [A, B], back removes B, shows A and brings the settings button back; from
        // [A] or an empty stack the default back handling runs.
        if (mBackStack.size() > 1) {
            mRootLayout.removeView(mBackStack.peek());
            mBackStack.pop();
            mBackStack.peek().setVisibility(View.VISIBLE);
            updateActionBarButton();
        } else {
            super.onBackPressed();
        }
    }

    private void updateActionBarButton() {
        if (mBackStack.size() > 1) {
            hideToolbarSettings();
        } else {
            showToolbarSettings();
        }
    }

    public void showChangeNameView() {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        // Reads the current name from the connection manager's device, so a device must be
        // connected when this runs.
        changeDeviceNameDialog.setOldName(ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class));
        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    public void connectionLost() {
        // Not cancelable, so OK is the only way out, and it also finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.connection_was_lost)
                .setPositiveButton(R.string.simple_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();

    }
}

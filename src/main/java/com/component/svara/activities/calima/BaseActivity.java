/*
 * Base activity that adds toolbar helpers on top of view binding: a cached navigation toolbar, a
 * center logo lookup, and a settings button that can be given an icon, shown or hidden. When
 * mShouldUseEventBus is true it registers itself with the default EventBus for its lifetime. On
 * every resume it checks Bluetooth and sends the system enable request at most once per activity
 * instance. After hideSystemNavigationUI, it applies the system UI setting again whenever the
 * window regains focus.
 */
package com.component.svara.activities.calima;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.component.svara.R;
import com.selvitia.utils.utils.VolutionUtils;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusActionBarActivity;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("Registered")
public class BaseActivity<PresenterType extends Presenter> extends NucleusActionBarActivity<PresenterType> {

    /**
     * Request code passed with the Bluetooth enable request.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    protected View toolbarRootView;
    protected FrameLayout mRootLayout;
    protected Toolbar mToolbar;
    /**
     * Read in both onCreate and onDestroy, so it must hold the same value at both points or
     * registration and unregistration will not pair up.
     */
    boolean mShouldUseEventBus = false;
    private boolean mHideSystemNavigation;
    /**
     * Instance field, so it starts false again when the activity is recreated and the new instance
     * may prompt once more.
     */
    private boolean mBluetoothRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init bus (if needed)
        if (mShouldUseEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        if (mShouldUseEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Finds the toolbar once and caches it; as a side effect it also sets toolbarRootView, which
     * the settings helpers below depend on.
     */
    Toolbar getToolbar() {
        if (mToolbar == null) {
            toolbarRootView = findViewById(R.id.toolbar);
            if (toolbarRootView != null) {
                mToolbar = (Toolbar) toolbarRootView.findViewById(R.id.pax_toolbar_top);
            }
        }

        return mToolbar;
    }

    /**
     * Unlike getToolbar it searches on every call and returns null when the layout has no toolbar,
     * so callers that use the result directly need that view present.
     */
    protected ImageView getCenterLogo() {
        toolbarRootView = findViewById(R.id.toolbar);
        if (toolbarRootView != null) {
            return ((ImageView) toolbarRootView.findViewById(R.id.toolbar_center_logo));
        }
        return null;
    }

    protected void setupToolbar(Drawable drawable, View.OnClickListener onClickListener) {
        getToolbar().setNavigationIcon(drawable);
        getToolbar().setNavigationOnClickListener(onClickListener);
    }

    /**
     * Needs toolbarRootView to be set first, by getToolbar, getCenterLogo or a subclass, otherwise
     * the lookup fails on null.
     */
    protected void setupSettingsToolbar(Drawable settingsDrawable, View.OnClickListener settingsOnClickListener) {
        ImageButton settings = ((ImageButton) toolbarRootView.findViewById(R.id.toolbar_settings_button_core));
        settings.setImageDrawable(settingsDrawable);
        settings.setOnClickListener(settingsOnClickListener);
    }

    protected void showToolbarSettings() {
        // Same precondition on toolbarRootView as setupSettingsToolbar.
        toolbarRootView.findViewById(R.id.toolbar_settings_button_core).setVisibility(View.VISIBLE);
    }

    protected void hideToolbarSettings() {
        toolbarRootView.findViewById(R.id.toolbar_settings_button_core).setVisibility(View.GONE);

    }

    protected void hideSystemNavigationUI() {
        mHideSystemNavigation = true;
        VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag set by hideSystemNavigationUI makes each regained focus apply the setting
        // again; nothing clears it.
        if (hasFocus && mHideSystemNavigation) {
            VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after returning from the enable request.
        checkForBluetooth();
    }

    private void checkForBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A missing adapter is treated like a disabled one and prompts the user, once per screen.
        if ((bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) && !mBluetoothRequested) {
            startRequestEnableBluetooth();
        }
    }

    private void startRequestEnableBluetooth()
    {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result is not handled in this class, so declining leaves the activity open, and the
        // resume that follows does not prompt again.
        mBluetoothRequested = true;
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
}

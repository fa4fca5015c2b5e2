/*
 * Base activity that binds views after layout inflation, gives subclasses lazy access to a
 * toolbar, and checks device radios each time the screen resumes. On every onResume it first asks
 * for Bluetooth through the system enable request. Then, on Android 6.0 and later, it shows a
 * reusable dialog when location services are off. Declining the Bluetooth request or cancelling
 * the location dialog finishes the activity. Once hideSystemNavigationUI has been called, the
 * system UI setting is applied again whenever the window regains focus.
 */
package com.component.svara.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.component.svara.R;
import com.selvitia.utils.utils.VolutionUtils;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusActionBarActivity;

@SuppressLint("Registered")
public class BaseActivity<PresenterType extends Presenter> extends NucleusActionBarActivity<PresenterType> {

    /**
     * Request code that ties the Bluetooth enable request to its result in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    Context mContext;
    protected View toolbarRootView;
    protected FrameLayout mRootLayout;
    private Toolbar mToolbar;
    /**
     * Set by hideSystemNavigationUI and read on focus changes; it is never cleared, so the setting
     * stays on for the life of the activity.
     */
    private boolean mHideSystemNavigation;
    /**
     * Built on first need and kept, so repeated resumes reuse one dialog instead of building new
     * ones.
     */
    private AlertDialog mEnableLocationAlertDialog;
    private final boolean mShouldUseEventBus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs right after inflation because annotated views can only be found once the
        // content view exists, so every subclass that calls setContentView gets binding too.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the toolbar on first use and caches it; while the layout has no R.id.toolbar view
     * it returns null and searches again on the next call.
     */
    private Toolbar getToolbar() {
        if (mToolbar == null) {
            toolbarRootView = findViewById(R.id.toolbar);
            if (toolbarRootView != null) {
                mToolbar = (Toolbar) toolbarRootView.findViewById(R.id.pax_toolbar_top);
            }
        }

        return mToolbar;
    }

    /**
     * Requires a layout that holds the toolbar, since a null from getToolbar fails on the first
     * call.
     */
    void setupToolbar(Drawable drawable, View.OnClickListener onClickListener) {
        getToolbar().setNavigationIcon(drawable);
        getToolbar().setNavigationOnClickListener(onClickListener);
    }

    void hideSystemNavigationUI() {
        mHideSystemNavigation = true;
        VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Applying the setting on each regained focus keeps it in place after other windows or
        // dialogs have taken focus.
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
        // Both checks run on every resume, so coming back from the Bluetooth prompt or the
        // location settings screen checks the current state again; Bluetooth is checked first.
        checkForBluetooth();
        checkForLocationService();

    }

    private void checkForBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A device without an adapter is treated like one with Bluetooth off and is also sent the
        // enable request.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            startRequestEnableBluetooth();
        }
    }

    private void startRequestEnableBluetooth()
    {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled answer to this request ends the screen; an OK result or results for
        // other request codes keep it open.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED); // User declined to enable Bluetooth.
            finish();
        }
    }

    /**
     * On Android 6.0 and later, asks the user to turn on location services if they are off.
     */
    private void checkForLocationService() {
        // Versions below 6.0 skip the check and never see the dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (VolutionUtils.isLocationEnabled(this)) {
            return;
        }

        startRequestEnableLocationService();
    }

    private void startRequestEnableLocationService() {
        if (mEnableLocationAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must pick a button: OK opens the system location
            // settings and Cancel finishes the activity.
            builder.setTitle(R.string.enable_location_dialog_title)
                    .setMessage(R.string.enable_location_dialog_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(locationSettingsIntent);
                    })
                    .setNegativeButton(R.string.cancel,(DialogInterface dialog, int which) -> {
                        finish();
                    });
            mEnableLocationAlertDialog = builder.create();
        }
        // The isShowing check stops a later resume from showing the same dialog a second time.
        if (!mEnableLocationAlertDialog.isShowing()) {
            mEnableLocationAlertDialog.show();
        }
    }
}

/*
 * Runs the screen for adding a Bluetooth device. The user enters or scans an eight-character
 * serial code, the device is matched, and a setup wizard follows. The screen has two frames, top
 * and bottom, and each holds one swapped-in view at a time. The keyboard view's camera-scanning
 * flag is shared state: it decides whether the top frame shows the camera preview or the
 * information view, and whether the camera is started, restarted on resume or animated out.
 * Pressing connect checks location permission, validates the code, locks input and hands the code
 * to the presenter. The public methods are entry points for the outcomes that follow: deviceFound,
 * deviceNotFound, the wizard and naming views, the two setupComplete variants, and
 * matchingFinished.
 */
package com.component.svara.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.activities.calima.ConnectionErrorActivity;
import com.component.svara.presenters.AddBluetoothDevicePresenter;
import com.component.svara.utils.OcrDetectorProcessor;
import com.component.svara.utils.PAX;
import com.component.svara.views.CameraPreview;
import com.component.svara.views.DetectMeasureRelativeLayout;
import com.component.svara.views.DeviceScanView;
import com.component.svara.views.EnterDeviceNameView;
import com.component.svara.views.EnterSerialNumberInformationView;
import com.component.svara.views.EnterSerialNumberKeyboardView;
import com.component.svara.views.ProfessionalModeSelectionView;
import com.component.svara.views.ProfessionalWizardCompleteView;
import com.component.svara.views.StandardWizardCompleteView;
import com.component.svara.views.StepWizardView;
import com.google.android.gms.vision.text.TextRecognizer;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.utils.VolutionUtils;

import java.util.Locale;

import nucleus.view.RequiresPresenter;

/**
 * Nucleus attaches an AddBluetoothDevicePresenter to this activity. Every callback below checks
 * getPresenter() for null before using it.
 */
@RequiresPresenter(AddBluetoothDevicePresenter.class)
public class AddBluetoothDeviceActivity extends BaseActivity<AddBluetoothDevicePresenter> {
    private static final String TAG = LogUtils.makeLogTag(AddBluetoothDeviceActivity.class);
    /**
     * Delay in milliseconds, counted from onStart, before the keyboard view slides up from the
     * bottom.
     */
    private static final int DELAY_TO_SHOW_KEYBOARD = 750;
    /**
     * The two request codes let handleAppPermissions tell a camera result from a location result.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    private ProfessionalModeSelectionView mProfessionalModeSelectionView;
    private ProfessionalWizardCompleteView mProfessionalWizardCompleteView;
    private EnterSerialNumberKeyboardView mKeyboardView;
    private EnterSerialNumberInformationView mInformationView;
    private DeviceScanView mDeviceScanView;
    private CameraPreview mCameraPreview;
    private RelativeLayout topLayout;
    private RelativeLayout bottomFrame;
    private StandardWizardCompleteView mSetupCompleteView;
    private EnterDeviceNameView mEnterDeviceNameView;

    /**
     * The four step views form a yes/no decision tree. Wall switch yes leads to T connector, no
     * leads to heat distribution, and heat distribution no leads to draft shutter. Each remaining
     * answer sets one PAX mode on the presenter.
     */
    private StepWizardView mWallSwitchWizardStepView;
    private StepWizardView mTConnectorWizardStepView;
    private StepWizardView mHeatDistributionWizardStepView;
    private StepWizardView mDraftShutterWizardStepView;
    private AlertManager mAlertManager;

    /**
     * Built on first use by setupTextRecognizer and reused each time camera scanning is switched
     * back on.
     */
    private TextRecognizer mTextRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before setContentView adds content. This is why
        // the window feature is set before super.onCreate and the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Fade());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bluetooth_device);
        hideSystemNavigationUI();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Views and callbacks are built on every creation, also when the activity is recreated with
        // saved state.
        mAlertManager = new AlertManager(this);
        //Close button
        Drawable cancelDrawable = SDKResourceHelper.getDrawable(this, R.drawable.cancel);
        // SRC_ATOP paints the tint colour only where the icon has pixels, so the icon keeps its
        // shape and transparency.
        cancelDrawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupToolbar(cancelDrawable, view -> onBackPressed());
        DetectMeasureRelativeLayout rootView = (DetectMeasureRelativeLayout) findViewById(R.id.standard_wizard_root_frame);
        // Whenever the root layout fires its callback, the system navigation is hidden again.
        rootView.setCallBack(() -> hideSystemNavigationUI());
        topLayout = (RelativeLayout) findViewById(R.id.top_frame);
        bottomFrame = (RelativeLayout) findViewById(R.id.bottom_frame);

        mInformationView = new EnterSerialNumberInformationView(this);
        mKeyboardView = new EnterSerialNumberKeyboardView(this);
        // The keyboard starts fully transparent. onStart brings it up after
        // DELAY_TO_SHOW_KEYBOARD.
        mKeyboardView.setAlpha(0);
        mDeviceScanView = new DeviceScanView(this);
        mEnterDeviceNameView = new EnterDeviceNameView(this);
        mProfessionalModeSelectionView = new ProfessionalModeSelectionView(this);
        //Complete view, used in Professional Mode
        mProfessionalWizardCompleteView = new ProfessionalWizardCompleteView(this);
        // Used in professional mode: once this view has been shown long enough, the presenter is
        // told to finish matching.
        mProfessionalWizardCompleteView.viewHasBeenShownLongEnoughCallback(() -> {
            if (getPresenter() != null) {
                getPresenter().finishMatching();
            }
        });

        // Step 1
        mWallSwitchWizardStepView = new StepWizardView(this);
        mWallSwitchWizardStepView.setInformationText(getResources().getString(R.string.wall_switch_question));
        // Step 2
        mTConnectorWizardStepView = new StepWizardView(this);
        mTConnectorWizardStepView.setInformationText(getResources().getString(R.string.t_connector_question));
        // Step 3
        mHeatDistributionWizardStepView = new StepWizardView(this);
        mHeatDistributionWizardStepView.setInformationText(getResources().getString(R.string.heat_distribution_question));
        // Step 4
        mDraftShutterWizardStepView = new StepWizardView(this);
        mDraftShutterWizardStepView.setInformationText(getResources().getString(R.string.draft_shutter_question));

        // Step 1 callbacks
        mWallSwitchWizardStepView.setYesCallback(view -> switchBottomFrameContent(mTConnectorWizardStepView));
        mWallSwitchWizardStepView.setNoCallBack(view -> switchBottomFrameContent(mHeatDistributionWizardStepView));

        // Step 2 callbacks
        mTConnectorWizardStepView.setYesCallback(view -> {
            if (getPresenter() != null) {
                getPresenter().setMode(PAX.WALL_SWITCH_EXTENDED_RUNTIME);
            }
        });

        mTConnectorWizardStepView.setNoCallBack(view -> {
            if (getPresenter() != null) {
                getPresenter().setMode(PAX.WALL_SWITCH_NO_EXTENDED_RUNTIME);
            }
        });

        // Step 3 callbacks
        mHeatDistributionWizardStepView.setYesCallback(view -> {
            if (getPresenter() != null) {
                getPresenter().setMode(PAX.HEAT_DISTRIBUTION);
            }
        });

        mHeatDistributionWizardStepView.setNoCallBack(view -> switchBottomFrameContent(mDraftShutterWizardStepView));

        // Step 4 callbacks
        mDraftShutterWizardStepView.setYesCallback(view -> {
            if (getPresenter() != null) {
                getPresenter().setMode(PAX.DRAFT_SHUTTER);
            }
        });

        mDraftShutterWizardStepView.setNoCallBack(view -> {
            if (getPresenter() != null) {
                getPresenter().setMode(PAX.MULTI_MODE);
            }
        });

        // Its text is filled in by setupComplete(int) for the standard wizard's chosen mode.
        mSetupCompleteView = new StandardWizardCompleteView(this);
        //Set frames to starting view
        topLayout.addView(mInformationView);
        bottomFrame.addView(mKeyboardView);

        // Setup button action for keyboard view
        mKeyboardView.setCameraOnClickCallback(view -> {
                // From API 23, camera access is a runtime permission. Older versions grant it at
                // install, so the camera is set up directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    askCameraPermission();
                } else {
                    setupCamera();
                }
        });
        // Within this class, connect is enabled again only by deviceNotFound's cancel button and
        // by matchDevice when it refuses a code.
        mKeyboardView.setConnectEnabled(false);

        // Setup connect button callback
        mKeyboardView.setConnectButtonListener(this::connectCommand);

        // connectCommand is registered through two keyboard hooks: above as the connect button
        // listener, and here as the connect click callback.
        setupConnectButtonListener();
    }

    /**
     * If the permission is already granted, the camera toggle runs at once. Otherwise the toggle
     * waits for the grant to arrive through onRequestPermissionsResult and handleCameraPermission.
     */
    private void askCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupCamera();
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // This is true after an earlier denial without "don't ask again". The rationale dialog
        // then starts the same request from its callback.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            String titleAlert = getString(R.string.app_name);
            String message = getString(R.string.permission_camera_rationale);
            mAlertManager.showAlertDialog(titleAlert, message, () -> ActivityCompat.requestPermissions(AddBluetoothDeviceActivity.this, permissions, REQUEST_CODE_PERMISSION_CAMERA));
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // TextRecognizer comes from Google Play Services vision, so its availability is checked
        // each time the screen starts.
        VolutionUtils.checkGooglePlayServicesAvailability(this);
        if (mKeyboardView != null) {
            // The keyboard is checked again inside the delayed task because onDestroy may set it
            // to null during the delay.
            Handler waitTimer = new Handler();
            waitTimer.postDelayed(() -> {
                if (mKeyboardView != null) {
                    mKeyboardView.bringUpFromBottom();
                }
            }, DELAY_TO_SHOW_KEYBOARD);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the stop in onPause. The camera is restarted only when scanning mode is on
        // and a preview was already created.
        if (mKeyboardView != null && mKeyboardView.isCameraScanningActivated() && mCameraPreview != null) {
            startCamera();
        }
    }

    private void startCamera() {
        // Permission is checked again because it can be revoked while the activity is in the
        // background.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraPreview.startCameraSource();
        } else {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * setupCameraView flips the scanning flag before the check below, so the check sees the new
     * state. Example: with the flag false, the preview goes into the top frame, the flag becomes
     * true, and the recognizer is attached and the camera started.
     */
    private void setupCamera() {
        setupCameraView();
        // Turning camera mode off only removes the preview; the camera is not started again.
        if (mKeyboardView.isCameraScanningActivated()) {
            mCameraPreview.setupCameraSource(setupTextRecognizer());
            startCamera();
        }
    }

    private void setupCameraView() {
        // One preview instance is created and kept until onDestroy, then reused on every later
        // toggle.
        if (mCameraPreview == null) {
            mCameraPreview = new CameraPreview(this);
        }
        // With the flag off the preview is shown, and with it on the information view returns. The
        // toggle at the end then records the new state.
        if (!mKeyboardView.isCameraScanningActivated()) {
            switchTopFrameContent(mCameraPreview);
        } else { // cancel camera
            switchTopFrameContent(mInformationView);
        }
        mKeyboardView.toggleCameraActivated();
    }

    private TextRecognizer setupTextRecognizer() {
        // Only the first build installs the OcrDetectorProcessor and runs the preview's
        // operational check. Later calls return the same recognizer.
        if (mTextRecognizer == null) {
            mTextRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
            mTextRecognizer.setProcessor(new OcrDetectorProcessor());
            mCameraPreview.checkDetectorOperational(mTextRecognizer);
        }
        return mTextRecognizer;
    }

    private void setupConnectButtonListener() {
        mKeyboardView.setConnectOnClickCallback(view -> connectCommand());
    }

    // Animate text down and bring down keyboard
    final OnAnimationDoneListener mHaveAnimatedDeviceFound = this::showConnectedAnimateDownAndRemoveKeyboard;

    final void showConnectedAnimateDownAndRemoveKeyboard() {
        // Each animation starts in the done callback of the one before: information in, keyboard
        // down, information out. Only at the end is the presenter told that the basic wizard
        // finished.
        mDeviceScanView.informationFadeInAndSlideUp(() ->
                mKeyboardView.bringDownToBottom(() ->
                        mDeviceScanView.informationFadeOutAndSlideDown(() -> {
                            if (getPresenter() != null) {
                                getPresenter().basicWizardFinished();
                            }
                        })));
    }


    /**
     * The name typed into the name view is passed to the presenter as the fan description.
     */
    public void showPhoneKeyboardAndTypeInName() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        switchBottomFrameContent(mEnterDeviceNameView);
        mEnterDeviceNameView.showKeyboardAndEnterName(name -> {
            if (getPresenter() != null) {
                getPresenter().setFanDescription(name);
            }
        });
    }

    public void showProfessionalModeSelectionView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        switchBottomFrameContent(mProfessionalModeSelectionView);
        // The top frame gets a fixed height, computed by ScreenUtils from 0.50f. requestLayout
        // makes the new height take effect.
        topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), 0.50f, false);
        topLayout.requestLayout();
    }

    /**
     * The professional-mode completion. This view's shown-long-enough callback, set in onCreate,
     * later calls finishMatching.
     */
    public void setupComplete() {
        topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), 0.50f, false);
        topLayout.requestLayout();
        switchBottomFrameContent(mProfessionalWizardCompleteView);
    }

    private void switchTopFrameContent(View view) {
        // Clearing before adding keeps exactly one child in the frame, so the previous view is
        // detached.
        topLayout.removeAllViews();
        topLayout.addView(view);
    }

    /**
     * Function Description:
     * Used to switch the bottom frame content.
     */
    private void switchBottomFrameContent(View view) {
        // Same one-child rule as switchTopFrameContent.
        bottomFrame.removeAllViews();
        bottomFrame.addView(view);
    }

    public EnterSerialNumberKeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    /**
     * Called when the device has been found
     */
    public void deviceFound() {
        // The scan view is null after onDestroy, so a late result does nothing.
        if (mDeviceScanView != null) {
            mDeviceScanView.foundDeviceStopScanningAnimation(mHaveAnimatedDeviceFound);
        }
    }

    /**
     * Called when the device was not found, give the user the option to resolve the problem or otherwise try again.
     */
    public void deviceNotFound() {
        if (mDeviceScanView != null) {
            mDeviceScanView.stopScanning();
        }
        // The dialog cannot be dismissed by tapping outside or pressing back, so one of its three
        // buttons must be chosen.
        new AlertDialog.Builder(this)
                .setMessage(R.string.device_not_found_message)
                .setPositiveButton(R.string.device_not_found_try_again,
                        (dialog, which) -> {
                            if (getPresenter() != null) {
                                // Scanning restarts and the same serial code from the keyboard is
                                // matched again. The scan view stays in the top frame.
                                mDeviceScanView.startScanning();
                                getPresenter().matchDevice(mKeyboardView.getSerialCode());
                            }
                        })
                .setNegativeButton(R.string.device_not_found_resolve,
                        (dialog, which) -> {
                            // Opens the troubleshooting screen without finishing this one, so the
                            // user can return here.
                            Intent intent = new Intent(this, ConnectionErrorActivity.class);
                            startActivity(intent);
                        })
                .setNeutralButton(R.string.device_not_found_cancel,
                        (dialog, which) -> {
                            // Undoes the locking done in connect: input fades back in and the
                            // camera and connect buttons are enabled again.
                            mKeyboardView.fadeInToEnabled();
                            mKeyboardView.enableCameraButton();
                            // When camera scanning is on, a camera button click is simulated.
                            // Otherwise the information view replaces the scan view in the top
                            // frame.
                            if (mKeyboardView.isCameraScanningActivated()) {
                                mKeyboardView.fabCameraButtonClick();
                            } else { // Canceling camera
                                switchTopFrameContent(mInformationView);
                            }
                            mKeyboardView.setConnectEnabled(true);
                            mKeyboardView.updatePulsating();
                        })
                .setCancelable(false)
                .show();
    }

    /*
    * Shows the first step of the standard wizard.
    */
    public void showStandardModeSelectionView() {
        // Failures while changing the layout are only printed, never rethrown.
        try {
            topLayout.getLayoutParams().height = (int) ScreenUtils.getYFromPercentage(getResources(), 0.50f, false);
            topLayout.requestLayout();
            bottomFrame.removeAllViews();
            // The bottom frame stays empty for 1000 ms before step 1 appears.
            new Handler().postDelayed(() -> {
                try {
                    bottomFrame.addView(mWallSwitchWizardStepView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mode pass in a mode constant to this and the correct setup complete view will be displayed.
     */
    public void setupComplete(int mode) {
        // DRAFT_SHUTTER and MULTI_MODE share one message. An unknown mode leaves the earlier text
        // in place but still shows the view.
        switch (mode) {
            case PAX.HEAT_DISTRIBUTION:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_heat_distributor_text));
                break;
            case PAX.WALL_SWITCH_NO_EXTENDED_RUNTIME:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_wall_switch_basic_text));
                break;
            case PAX.DRAFT_SHUTTER:
            case PAX.MULTI_MODE:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_multi_text));
                break;
            case PAX.WALL_SWITCH_EXTENDED_RUNTIME:
                mSetupCompleteView.setCompleteText(setupMessage(R.string.standard_wizard_complete_wall_switch_extended_runtime_text));
                break;
            default:
                break;
        }
        switchBottomFrameContent(mSetupCompleteView);
    }

    /**
     * Helper function, takes a string resource and converts it into a custom string with format arguments
     * @param stringId R.string.XXX
     * @return String after format conversion
     */
    private String setupMessage(@StringRes int stringId) {
        // The string resource is used as a format pattern with the brand name as its only
        // argument, formatted in the default locale.
        return String.format(Locale.getDefault(), getString(stringId), getString(R.string.brand_company_name));
    }

    public void matchingFinished() {
        // Reports success to the activity that started this one, then closes the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        // Scanning and the camera both stop here, but onResume restarts only the camera.
        super.onPause();
        if (mDeviceScanView != null) {
            mDeviceScanView.stopScanning();
        }
        if (mCameraPreview != null) {
            mCameraPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // References are set to null so the delayed tasks and dialog callbacks, which check for
        // null, do nothing after destruction.
        super.onDestroy();
        if (mDeviceScanView != null) {
            mDeviceScanView.stopScanning();
            mDeviceScanView = null;
        }
        if (mCameraPreview != null) {
            mCameraPreview.release();
            mCameraPreview = null;
        }

        mKeyboardView = null;
        mCameraPreview = null;
        mSetupCompleteView = null;
        mProfessionalModeSelectionView = null;
        mProfessionalWizardCompleteView = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Each request here asks for one permission, so exactly one result is expected. An empty
        // array, as delivered when the request is interrupted, shows the not-granted toast.
        if (grantResults.length == 1) {
            handleAppPermissions(requestCode, grantResults);
        } else {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handleAppPermissions(int requestCode, @NonNull int[] grantResults) {
        // Routes the result by request code. Any other code is ignored.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            handleLocationPermission(grantResults);
        }
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            handleCameraPermission(grantResults);
        }
    }

    private void handleLocationPermission(@NonNull int[] grantResults) {
        // A grant continues the connect that asked for it, without the user pressing connect
        // again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            connect();
        } else {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCameraPermission(@NonNull int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCamera();
        } else {
            Toast.makeText(mContext, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
        }
    }

    final void connectCommand() {
        // Bluetooth scanning on Android requires fine location permission. Without it, the
        // request's result later resumes through handleLocationPermission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION);
        } else {
            connect();
        }
    }

    private void connect() {
        // Refuses only non-empty codes shorter than 8. Example: "1234" shows the error and nothing
        // is locked. An empty code or a code of 9 or more characters passes here, and matchDevice
        // refuses it after the animation.
        if (!TextUtils.isEmpty(mKeyboardView.getSerialCode()) && mKeyboardView.getSerialCode().length() < 8) {
            Toast.makeText(mContext, getString(R.string.svara_empty_pin_error), Toast.LENGTH_LONG).show();
        } else {
            // The top view to animate out depends on the camera flag. matchDevice runs as that
            // animation's done callback.
            if (mKeyboardView.isCameraScanningActivated()) {
                mCameraPreview.animateTextDownAndFadeOut(this::matchDevice);
            } else {
                mInformationView.animateTextDownAndFadeOut(this::matchDevice);
            }
            // Input is locked during matching; the neutral button in deviceNotFound, or a code
            // that matchDevice refuses, unlocks it again.
            mKeyboardView.fadeOutToDisabled();
            mKeyboardView.disableCameraButton();
            mKeyboardView.setConnectEnabled(false);
        }
    }

    private void matchDevice() {
        if (getPresenter() != null && mDeviceScanView != null) {
            // Accepts exactly 8 characters. For such a code, substring(0, 8) is the whole code.
            if (!TextUtils.isEmpty(mKeyboardView.getSerialCode()) && mKeyboardView.getSerialCode().length() == 8) {
                // The scan view must be in the top frame before matching, because deviceFound and
                // deviceNotFound drive its animations.
                switchTopFrameContent(mDeviceScanView);
                getPresenter().matchDevice(mKeyboardView.getSerialCode().substring(0, 8));
            } else {
                Toast.makeText(mContext, getString(R.string.svara_empty_pin_error), Toast.LENGTH_LONG).show();
                // Input is unlocked again, as the neutral button in deviceNotFound does, so the
                // code can be corrected.
                mKeyboardView.fadeInToEnabled();
                mKeyboardView.enableCameraButton();
                // With camera scanning on, the preview stays in the top frame. Otherwise the
                // information view comes back.
                if (!mKeyboardView.isCameraScanningActivated()) {
                    switchTopFrameContent(mInformationView);
                }
                mKeyboardView.setConnectEnabled(true);
            }
        }
    }
}

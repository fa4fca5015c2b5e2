/*
 * Opens the screen for a stored fan's configured mode. When the view carries an "id" extra, the
 * saved device is loaded, a CalimaDevice built from it is installed in the shared connection
 * manager, and connect runs. A successful connect triggers updateParams, and then a validator
 * checks the parameters. Valid parameters lead to proceedDeviceSetup, which syncs the display name
 * to the database and launches the activity for the fan's mode. Invalid parameters bring up a
 * non-cancellable alert that posts a ResetEvent. Any connect or update error goes to onError,
 * which reports deviceNotFound.
 */
package com.component.svara.presenters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.BaseDevice;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.activities.calima.DraftShutterModeActivity;
import com.component.svara.activities.calima.HeatDistributionActivity;
import com.component.svara.activities.calima.ModeActivity;
import com.component.svara.activities.calima.MultiModeActivity;
import com.component.svara.activities.calima.WallSwitchExtendedRuntimeActivity;
import com.component.svara.activities.calima.WallSwitchNoExtendedRuntimeActivity;
import com.component.svara.api.FanParametersValidator;
import com.component.svara.events.ResetEvent;
import com.component.svara.models.SvaraDevice;
import com.component.svara.presenters.calima.CalimaBasePresenter;
import com.selvitia.module.business.VolutionBusinessModule;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModePresenter extends CalimaBasePresenter<ModeActivity> {

    /**
     * Read from the device in proceedDeviceSetup. Values 0 to 4 choose the screen in
     * handlePaxModes.
     */
    private int mMode;
    /**
     * This field and mStoredAddedDevice are set only in onTakeView's "id" path, and
     * proceedDeviceSetup depends on both.
     */
    private String mDeviceId;
    private SvaraDevice mStoredAddedDevice;
    private String mPassword;


    /**
     * Runs after connect succeeds. It fetches parameters on the io scheduler and delivers the
     * result on the main thread, so the handlers may touch the view.
     */
    Action1 onConnectedAction = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Log.d("Connected", "Success");
            ACDeviceConnectionManager.getInstance().getDevice()
                    .updateParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onParamsUpdatedAction, onError);
        }
    };

    /**
     * Shared error handler for both connect and parameter update. The view may already be dropped,
     * hence the null check.
     */
    Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.d("Connection", "LOST");
            if (getView() != null) {
                getView().deviceNotFound();
            }
        }
    };

    Action1 onParamsUpdatedAction = new Action1<Void>() {
        // A new validator is built on every update, and its result alone decides between setup and
        // the reset alert.
        @Override
        public void call(Void aVoid) {
            FanParametersValidator validator = new FanParametersValidator();
            if (validator.areFanParametersValid()) {
                proceedDeviceSetup();
            } else showResetAlertView();
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Enables EventBus registration through BasePresenter when the view is taken.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    private void proceedDeviceSetup() {
        // getParam's result is cast straight to int for the mode switch.
        mMode = (int) ACDeviceConnectionManager.getInstance().getDevice().
                getParam(CalimaDevice.Param.MODE.getName());
        String updatedDisplayName = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        // Writes to the database only when a stored name exists and differs from the device
        // description, ignoring case. For example, stored "Kitchen" with device "kitchen" skips
        // the write, while device "Bath" updates it. A null stored name also skips the write.
        if (mStoredAddedDevice.getDisplayName() != null
                && !mStoredAddedDevice.getDisplayName().equalsIgnoreCase(updatedDisplayName)) {
            SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext())
                    .updateDisplayName(mDeviceId, updatedDisplayName);
        }
        // The stored unit type is passed on to the mode screen as the "unit" extra.
        preparePaxDevice(mStoredAddedDevice.getUnitType());
    }

    private void showResetAlertView() {
        if (getView() != null) {
            getView().removeLoadingSpinnerView();
            AlertDialog.Builder builder = new AlertDialog.Builder(getView());
            builder.setMessage(R.string.fan_parameters_were_broken);

            // The reset button only dismisses the dialog. The dismiss listener posts the
            // ResetEvent, and setCancelable(false) means back or an outside tap cannot close it
            // without reset.
            builder.setPositiveButton(R.string.reset, (dialog, which) -> dialog.dismiss());
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new ResetEvent());
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void onTakeView(ModeActivity view) {
        super.onTakeView(view);
        activeView = view;
        // Without an "id" extra nothing connects, and the device fields stay null.
        if (view.getIntent().hasExtra("id")) {
            mDeviceId = view.getIntent().getStringExtra("id");
            SvaraDevice foundDevice = SvaraDatabaseStorage.getInstance(view.getContext()).readAddedDevice(mDeviceId);
            mStoredAddedDevice = foundDevice;
            BaseDevice baseDevice = new CalimaDevice(VolutionBusinessModule
                    .getInstance().getContext(), foundDevice.getId(), foundDevice.getAddress()
                    , foundDevice.getPin());
            // Replacing the manager's device makes every later getDevice call here, including the
            // callbacks, act on this CalimaDevice.
            ACDeviceConnectionManager.getInstance().setDevice(baseDevice);
            // connectToDevice requires the manager to hold a device, which the line above
            // guarantees.
            connectToDevice();

        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
    }

    public void disconnect() {
        Log.d("Disc", "disconnect-method called");
        // Disconnects only when a device exists and reports itself connected. Success and failure
        // are both only logged.
        if (ACDeviceConnectionManager.getInstance().getDevice
                () != null && ACDeviceConnectionManager.getInstance().getDevice().isConnected()) {
            ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Log.d("Disc", "Success");
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.d("Disc", "Disconnect");
                }
            });
        }
    }

    public void connectToDevice() {
        // Starts the connect, onConnectedAction, updateParams, onParamsUpdatedAction chain.
        // Results are observed on the main thread.
        ACDeviceConnectionManager.getInstance().getDevice().connect()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onConnectedAction, onError);
    }



    // Opens the screen for the fan's current mode and closes this one
    private void handlePaxModes(int mode, int unitType) {
        if (getView() != null) {
            // Mode 0 opens multi-mode, 1 draft shutter, 2 wall switch with extended runtime, 3
            // without it, and 4 heat distribution. For example, mode 3 starts
            // WallSwitchNoExtendedRuntimeActivity with the unit extra. Any other value starts
            // nothing.
            switch (mode) {
                case 0:
                    Intent multiModeIntent = new Intent(getView(), MultiModeActivity.class);
                    multiModeIntent.putExtra("unit", unitType);
                    getView().startActivity(multiModeIntent);
                    break;
                case 1:
                    Intent draftShutterIntent = new Intent(getView(), DraftShutterModeActivity.class);
                    draftShutterIntent.putExtra("unit", unitType);
                    getView().startActivity(draftShutterIntent);
                    break;
                case 2:
                    Intent extendedRuntimeIntent = new Intent(getView(), WallSwitchExtendedRuntimeActivity.class);
                    extendedRuntimeIntent.putExtra("unit", unitType);
                    getView().startActivity(extendedRuntimeIntent);
                    break;
                case 3:
                    Intent noExtendedRuntimeIntent = new Intent(getView(), WallSwitchNoExtendedRuntimeActivity.class);
                    noExtendedRuntimeIntent.putExtra("unit", unitType);
                    getView().startActivity(noExtendedRuntimeIntent);
                    break;
                case 4:
                    Intent heatDistributionIntent = new Intent(getView(), HeatDistributionActivity.class);
                    heatDistributionIntent.putExtra("unit", unitType);
                    getView().startActivity(heatDistributionIntent);
                    break;

            }
            // Runs for every mode, including unmatched ones, so this screen always closes once a
            // view exists.
            getView().finish();
        }
    }

    private void preparePaxDevice(int unitType) {
        // The view is checked here and again in handlePaxModes, so a dropped view starts no
        // activity.
        if (getView() != null) {
            handlePaxModes(mMode, unitType);
        }
    }

}

/*
 * Drives the wall switch extended runtime screen of a connected Calima device. It shows
 * FAN_SPEED_HIGH clamped to 2100–2400, writes wall-switch fan speed and running time changes back
 * through setParam and programParams, and starts or stops a boost on TestEvent. Options read the
 * current running time from the device each time they open. onDropView cancels the kept
 * connection-state subscription, stops the boost and disconnects. Unit choices are stored only
 * when they change, and failures show connectionLost on the view.
 */
package com.component.svara.presenters.calima;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.activities.calima.WallSwitchExtendedRuntimeActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WallSwitchExtendedRuntimePresenter extends CalimaBasePresenter<WallSwitchExtendedRuntimeActivity> {
    private static final String TAG = "WallSwitchExtendedRuntimePresenter";

    private int mUnit;
    private int mPreviousUnit;

    private String mActiveDeviceId;
    /**
     * Kept so that onDropView can cancel the connection-state stream.
     */
    private Subscription mConnectionStateSubscription;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Tell superclass we want to get EventBus events
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(WallSwitchExtendedRuntimeActivity wallSwitchExtendedRuntimeActivity) {
        super.onTakeView(wallSwitchExtendedRuntimeActivity);
        this.activeView = wallSwitchExtendedRuntimeActivity;

        // A missing "unit" extra gives -1; mPreviousUnit holds the opening value, then the stored
        // one, for the comparison in selectedUnitChanged.
        mUnit = getView().getIntent().getIntExtra("unit", -1);
        mPreviousUnit = mUnit;

        // Without a device the subscription stays null and no data is read; the view shows
        // connectionLost at once.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

            // Every emission means the connection was lost; errors go to onError, which does the
            // same.
            mConnectionStateSubscription = ACDeviceConnectionManager.getInstance().getDevice()
                    .connectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (getView() != null) {
                                getView().connectionLost();
                            }
                        }
                    }, onError);

            refreshDataFromDeviceAndSet();

        } else {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    }

    @Subscribe
    public void onEvent(FanSpeedEvent fanSpeedEvent) {
        // FanSpeedEvents from other sensor types are ignored by this presenter.
        if (fanSpeedEvent.getSensorType() == FanSpeedView.SENSOR_TYPE.WALL_SWITCH) {
            updateFanSpeed(fanSpeedEvent.getFanSpeed());
        }
    }

    @Subscribe
    public void onEvent(OptionsClickedEvent optionsClicked) {
        // Read fresh from the device each time, so the options view opens with the running time
        // the device currently holds.
        int runningTime = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), Byte.class);
        getView().showWallSwitchOptionsView(runningTime);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent unitChangedEvent) {
        selectedUnitChanged(unitChangedEvent.getUnit());
    }

    /**
     * The unit is stored only when it differs from the last value stored (at first, the one the
     * screen opened with).
     */
    private void selectedUnitChanged(int unit) {
        if (getView() != null) {
            getView().setUnit(unit);
        }
        mUnit = unit;
        // The same as in the opening unit check: selecting the opening unit again writes nothing,
        // while a different one is stored once and becomes the new baseline.
        if (mUnit != mPreviousUnit) {
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }

    }

    /**
     * Stores the value as a short with no clamping; the 2100–2400 bounds are applied only when
     * values are shown.
     */
    private void updateFanSpeed(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Needs a connected device and a view; the stored speed is clamped before display, and the
     * same bounds go to the view as its minimum and maximum.
     */
    private void refreshDataFromDeviceAndSet() {

        int fanSpeedHigh = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);

        // Clamp the stored speed to the wall switch range
        if (fanSpeedHigh < 2100) {
            fanSpeedHigh = 2100;
        }

        if (fanSpeedHigh > 2400) {
            fanSpeedHigh = 2400;
        }

        String deviceName = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        getView().setToolBarTitle(deviceName);

        if (getView() != null) {

            getView().showWallSwitchExtendedRuntime(FanSpeedView.SENSOR_TYPE.WALL_SWITCH, fanSpeedHigh, mUnit, 2100, 2400);

        }
    }

    @Subscribe
    public void onEvent(RunningTimeChangedEvent runningTimeChangedEvent) {
        runningTimeChanged(runningTimeChangedEvent.getRunningTime());
    }

    /**
     * The cast keeps the low 8 bits of the running time, matching the Byte read in the options
     * handler.
     */
    private void runningTimeChanged(int runningTime) {

        Log.d("RTC", "Value: " + runningTime);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.TIME_FUNCTIONS_RUNNING_TIME.getName(), (byte) runningTime);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);

    }

    /**
     * Sets all three boost parameters to zero in a single programParams run.
     */
    private void stopBoost() {
        // A screen opened without a connected device has no boost to stop.
        if (ACDeviceConnectionManager.getInstance().getDevice() == null) {
            return;
        }

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0x0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @SuppressLint("LongLogTag")
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);

        short time = 900;

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0x1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), time);
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * The connection-state subscription is cancelled before stopBoost and disconnect, so that
     * stream sends no more connectionLost calls to this presenter.
     */
    @Override
    protected void onDropView() {
        super.onDropView();
        // The next onTakeView subscribes to the connection state again.
        if (mConnectionStateSubscription != null) {
            mConnectionStateSubscription.unsubscribe();
        }
        stopBoost();
        disconnect();
    }

    @Subscribe
    public void onEvent(TestEvent test) {
        if (test.getActive()) {
            startBoost(test.getFanSpeed());
        } else {
            stopBoost();
        }
    }

    /**
     * Works only while a view is attached. The database row uses the storage's active device id,
     * and the toolbar shows the new name only after the device write succeeds.
     */
    public void setFanDescription(final String name) {
        if (getView() != null) {
            // Write to local database:
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), name);

            // Write to actual Calima device
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), name);
            ACDeviceConnectionManager.getInstance().getDevice().programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {

                        @Override
                        public void call(Void aVoid) {
                            if (getView() != null) {
                                getView().setToolBarTitle(name);
                            }
                        }
                    }, onError);
        }
    }

    /**
     * Only opens the rename view; no device parameters change here.
     */
    @Subscribe
    public void onEvent(ChangeNameClickedEvent changeNameClickedEvent) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }

    /**
     * Logs each successful write; no UI update follows.
     */
    private final Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
            Log.d("Success", "Wrote settings to fan");
        }
    };

    /**
     * Any failed write or connection-stream error shows connectionLost, if a view is still
     * attached.
     */
    private final Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    };
}

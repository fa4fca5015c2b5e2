/*
 * Presenter for a wall-switch screen of a connected Calima device. On view attach it reads the
 * unit from the intent, watches the device connection, and shows the stored high fan speed,
 * clamped to 2100–2400, and the fan description. EventBus handlers then turn view events into
 * device writes, unit storage or a rename. Every device write follows the same pattern: setParam
 * calls, then programParams run on the io scheduler and observed on the main thread, with the
 * shared onError reporting a lost connection.
 */
package com.component.svara.presenters.calima;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.activities.calima.WallSwitchNoExtendedRuntimeActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.module.business.VolutionBusinessModule;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WallSwitchNoExtendedRuntimePresenter extends CalimaBasePresenter<WallSwitchNoExtendedRuntimeActivity> {

    private static final String TAG = WallSwitchNoExtendedRuntimePresenter.class.getSimpleName();

    private int mUnit;
    private int mPreviousUnit;
    private String mActiveDeviceId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(WallSwitchNoExtendedRuntimeActivity wallSwitchNoExtendedRuntimeActivity) {
        super.onTakeView(wallSwitchNoExtendedRuntimeActivity);
        activeView = wallSwitchNoExtendedRuntimeActivity;

        // The unit comes from the "unit" intent extra and is -1 when absent; mPreviousUnit keeps
        // this starting value, then the stored one, so a selection equal to it is not stored again.
        mUnit = getView().getIntent().getIntExtra("unit", -1);
        mPreviousUnit = mUnit;
        // With no manager or no device, the view is told at once that the connection is lost and
        // nothing is loaded, so no later write is set up from this path.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            // Kept for the unit writes in selectedUnitChanged, which store the unit against this
            // device id.
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();
            // Any emission from connectionState is treated as a lost connection, whatever it
            // carries.
            ACDeviceConnectionManager.getInstance().getDevice()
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
                               },
                            onError);
            // Called only inside this branch because refreshDataFromDeviceAndSet reads from the
            // device without checking it for null.
            refreshDataFromDeviceAndSet();
        } else {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    }

    /**
     * No-op success handler for writes that need no feedback on the screen.
     */
    private final Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Shared error handler for every device subscription here, so any failed write or state stream
     * shows the lost-connection state.
     */
    private final Action1 onError = new Action1() {
        @Override
        public void call(Object o) {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    };

    @Override
    protected void onDropView() {
        super.onDropView();

        // Leaving the screen clears any boost started through a TestEvent before disconnect is
        // called; stopBoost returns early when there is no device.
        stopBoost();
        disconnect();
    }

    @Subscribe
    public void onEvent(FanSpeedEvent fanSpeedEvent) {
        // FanSpeedEvents from other sensor types are ignored here, so only wall-switch speeds
        // reach the device.
        if (fanSpeedEvent.getSensorType() == FanSpeedView.SENSOR_TYPE.WALL_SWITCH) {
            updateFanSpeed(fanSpeedEvent.getFanSpeed());
        }
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent selectedUnitChangedEvent) {
        selectedUnitChanged(selectedUnitChangedEvent.getUnit());
    }

    private void selectedUnitChanged(int unit) {

        if (getView() != null) {
            getView().setUnit(unit);
        }

        mUnit = unit;

        // The unit is written to the store only when it differs from the one stored last.
        if (mUnit != mPreviousUnit) {
            // Runs with the business module's context, not the view, and tags the unit with the
            // device id saved in onTakeView.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }
    }

    private void updateFanSpeed(int fanSpeed) {
        // The slider value is narrowed to short and written as FAN_SPEED_HIGH; it reaches the
        // device only once programParams below runs.
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice()
                .programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    private void refreshDataFromDeviceAndSet() {

        // The stored Short is unboxed to int so it can be clamped against the slider range.
        int fanSpeedHigh = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName(), Short.class);
        // Clamp to the range passed to the view below, for example 1800 becomes 2100, 2500 becomes
        // 2400 and 2250 is kept.
        if (fanSpeedHigh < 2100) {
            fanSpeedHigh = 2100;
        }
        if (fanSpeedHigh > 2400) {
            fanSpeedHigh = 2400;
        }

        String deviceName = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);

        getView().setToolBarTitle(deviceName);

        if (getView() != null) {
            // The last two arguments are the same 2100 and 2400 bounds used in the clamp above.
            getView().showWallSwitchNoExtendedRuntime(FanSpeedView.SENSOR_TYPE.WALL_SWITCH, fanSpeedHigh, mUnit,
                    2100, 2400);
        }

    }

    private void stopBoost() {
        // A screen opened without a connected device has no boost to stop.
        if (ACDeviceConnectionManager.getInstance().getDevice() == null) {
            return;
        }
        // All three boost params are zeroed and then sent together in a single programParams call.
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) 0);
        ACDeviceConnectionManager.getInstance().getDevice()
                .programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @SuppressLint("LongLogTag")
    private void startBoost(int fanSpeed) {
        Log.d(TAG, "startBoost: " + fanSpeed);
        // Unlike stopBoost, this path does not check for a missing device.
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed );
        // 15 min boost
        short time = 15 * 60;
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), time);
        ACDeviceConnectionManager.getInstance().getDevice()
                .programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // An active TestEvent starts a boost at its fan speed; an inactive one clears the boost.
        if (testEvent.getActive()) {
            startBoost(testEvent.getFanSpeed());
        } else {
            stopBoost();
        }
    }

    public void setFanDescription(final String name) {
        if (getView() != null) {
            // The display name is stored locally under the storage's own active device id, not
            // under mActiveDeviceId.
            SvaraDatabaseStorage.getInstance(getView())
                    .updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), name);

            ACDeviceConnectionManager.getInstance().getDevice()
                    .setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), name);
            ACDeviceConnectionManager.getInstance().getDevice()
                    .programParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                                   @Override
                                   public void call(Object aVoid) {
                                       if (getView() != null) {
                                           getView().setToolBarTitle(name);
                                       }
                                   }
                               },
                            onError);
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent changeNameClickedEvent) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }
}

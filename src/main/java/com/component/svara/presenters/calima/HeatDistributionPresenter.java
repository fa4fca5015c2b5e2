/*
 * Drives the heat distribution screen for a connected Calima device. When the view is taken, it
 * reads the temperature limit and the below and above fan speeds from the device and shows them
 * with a fixed 975–2400 range. Events from the view go through setParam and then programParams,
 * which writes the values back to the device. Each fan speed change also turns on a boost at that
 * speed, and onDropView switches it off before disconnecting. Unit choices are stored only when
 * they change, and every error on the connection stream or on a write makes the view show
 * connectionLost.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;

import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.BaseDevice;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.activities.calima.HeatDistributionActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.HeatDistributionFanSpeedAboveEvent;
import com.component.svara.events.HeatDistributionFanSpeedBelowEvent;
import com.component.svara.events.HeatDistributionFanSpeedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.TemperatureLimitSelectedEvent;
import com.selvitia.module.business.VolutionBusinessModule;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HeatDistributionPresenter extends CalimaBasePresenter<HeatDistributionActivity> {

    private int mUnit;
    private int mPreviousUnit;

    /**
     * Set only when a device is present at onTakeView, otherwise it stays null; it is the id
     * passed to WriteUnitDataToStore.
     */
    private String mActiveDeviceId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Tell superclass we want to get EventBus events
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(HeatDistributionActivity heatDistributionActivity) {
        super.onTakeView(heatDistributionActivity);
        this.activeView = heatDistributionActivity;

        // A missing "unit" extra gives -1; mPreviousUnit records the starting value, then the
        // stored one, so a later unit event only stores the unit when it differs.
        mUnit = getView().getIntent().getIntExtra("unit", -1);
        mPreviousUnit = mUnit;


        // Without a device nothing is read or subscribed, and the view is told right away that the
        // connection is lost.
        if (ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

            // Every emission of the connection-state stream, delivered on the main thread, counts
            // as a lost connection; its errors go to onError, which has the same effect.
            ACDeviceConnectionManager.getInstance().getDevice()
                    .connectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (getView() != null) {
                                getView().connectionLost();
                            }
                        }
                    }, onError);

            // Called only inside the device check, because refreshDataFromDeviceAndSet reads from
            // the device without checking it for null.
            refreshDataFromDeviceAndSet();

        } else {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Clears the boost started by the fan speed handlers before the view is dropped, and
        // disconnects only after that write has been programmed. Without a device there is
        // nothing to clear.
        if (ACDeviceConnectionManager.getInstance().getDevice() != null) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0x0);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    disconnect();
                }
            }, onError);
        }
    }


    /**
     * Needs a connected device and an attached view. Values come from the device's parameters and
     * are not cached here; the view gets all of them in one showHeatDistributionMode call.
     */
    public void refreshDataFromDeviceAndSet() {

        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();

        // The limit is read as a byte and the speeds as shorts; the setters below cast back to the
        // same widths, so reads and writes of each parameter match.
        int temperatureLimit = device.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), Byte.class);
        int fanSpeedBelow = device.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), Short.class);
        int fanSpeedAbove = device.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), Short.class);

        String deviceName = device.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        getView().setToolBarTitle(deviceName);

        // Fixed fan speed range for both sides of the temperature limit
        int belowHighestFanSpeed = 2400;
        int belowLowestFanSpeed = 975;
        int aboveHighestFanSpeed = 2400;
        int aboveLowestFanSpeed = 975;

        if (getView() != null) {
            // Argument order puts the above range (lowest, highest) before the below range.
            getView().showHeatDistributionMode(temperatureLimit, fanSpeedBelow, fanSpeedAbove, mUnit, aboveLowestFanSpeed, aboveHighestFanSpeed, belowLowestFanSpeed, belowHighestFanSpeed);

        }
    }

    @Subscribe
    public void onEvent(TemperatureLimitSelectedEvent temperatureLimitSelectedEvent) {
        temperatureLimitChanged(temperatureLimitSelectedEvent.getTemperature());
    }

    @Subscribe
    public void onEvent(HeatDistributionFanSpeedAboveEvent heatDistributionFanSpeedAboveEvent) {
        aboveFanSpeedChanged(heatDistributionFanSpeedAboveEvent.getAboveFanSpeed());
    }

    @Subscribe
    public void onEvent(HeatDistributionFanSpeedBelowEvent heatDistributionFanSpeedBelowEvent) {
        belowFanSpeedChanged(heatDistributionFanSpeedBelowEvent.getBelowFanSpeed());
    }

    /**
     * Writes below and then above, each with its own programParams run. Because BOOST_FAN_SPEED is
     * set last by the above handler, below 1200 and above 1800 leave the boost at 1800.
     */
    @Subscribe
    public void onEvent(HeatDistributionFanSpeedEvent heatDistributionFanSpeedEvent) {
        belowFanSpeedChanged(heatDistributionFanSpeedEvent.getBelowFanSpeed());
        aboveFanSpeedChanged(heatDistributionFanSpeedEvent.getAboveFanSpeed());
    }

    /**
     * The cast keeps the low 8 bits: 21 stays 21, while 300 would become 44.
     */
    public void temperatureLimitChanged(int temperature) {

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), (byte) temperature);

        // Programming runs on the io scheduler and reports on the main thread; success needs no UI
        // update, and failure shows connectionLost.
        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Along with the stored above speed, turns boost on at the same speed with 900 remaining;
     * onDropView later writes BOOST_ACTIVE back to 0.
     */
    public void aboveFanSpeedChanged(int aboveFanSpeed) {

        short time = 900;

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), (short) aboveFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0x1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) aboveFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), time);


        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Mirrors aboveFanSpeedChanged for the below setting: it stores the speed and restarts the
     * boost at that speed with 900 remaining.
     */
    public void belowFanSpeedChanged(int belowFanSpeed) {

        short time = 900;

        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), (short) belowFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte) 0x1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) belowFanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), time);


        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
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
        if (mUnit != mPreviousUnit) {
            // unitWriter is inherited, and each real change replaces it with a new writer. For
            // example, opening with unit 0 and selecting 1, 1, 0 gives two writes: 1 and then 0.
            unitWriter = new WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(), mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = mUnit;
        }

    }

    /**
     * Works only while a view is attached. The local database row is keyed by the storage's active
     * device id, not by mActiveDeviceId. The toolbar title changes only after the device write
     * succeeds.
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
     * Only opens the rename view; no parameter changes here.
     */
    @Subscribe
    public void onEvent(ChangeNameClickedEvent changeNameClickedEvent) {
        if (getView() != null) {
            getView().showChangeNameView();
        }
    }

    /**
     * Writes whose result needs no UI update pass this no-op.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Any failed write or connection-stream error leads to the same connectionLost display, if a
     * view is still attached.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    };
}

/*
 * Presenter base that ties a Calima fan screen to the shared device connection and to the local
 * Realm store of added devices. When enabled, it subscribes to the EventBus while a view is
 * attached and reacts to reset, reset-values and delete events. Each handler sets a parameter on
 * the current device, programs it, disconnects, and then either removes the device from storage
 * and restarts the app or finishes the active Activity. It also works out whether boost falls
 * inside a night-time block, and offers a background task that stores a device's unit value.
 */
package com.component.svara.presenters.calima;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.CalimaDevice;
import com.component.svara.events.DeleteEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.StickyDeleteAddedDeviceEvent;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.utils.RestartApplication;

import io.realm.Realm;

import java.util.Calendar;
import java.util.GregorianCalendar;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Generic over the Nucleus view type. The EventBus handlers and the device calls all read the
 * device from the ACDeviceConnectionManager singleton rather than holding their own reference.
 */
public class CalimaBasePresenter<ViewType> extends Presenter<ViewType> {

    private String TAG = "CalimaBasePresenter";

    /**
     * Subclasses set this before a view is attached. It must hold the same value at take and drop
     * so that each register call is matched by an unregister.
     */
    protected boolean mShouldUseEventBus = false;
    protected Object mEventContext = this;
    WriteUnitDataToStore unitWriter;

    /**
     * The Activity that gets finished after a disconnect and that is handed to RestartApplication
     * after a delete; it may be null.
     */
    protected Activity activeView;

    /**
     * Only delivered while registered, that is between onTakeView and onDropView with
     * mShouldUseEventBus set.
     */
    @Subscribe
    public void onEvent(ResetEvent event) { reset(); }

    @Override
    protected void onDropView() {
        // Unregisters before the superclass drops the view, so no event reaches a presenter
        // without a view.
        if(mShouldUseEventBus) {
            EventBus.getDefault().unregister(mEventContext);
        }
        super.onDropView();
    }

    @Override
    protected void onTakeView(ViewType view) {
        // Registers before the superclass takes the view.
        if(mShouldUseEventBus) {
            EventBus.getDefault().register(mEventContext);
        }
        super.onTakeView(view);
    }

    private void reset() {
        // Full reset: the RESET parameter is set first, and programParams then writes to the fan
        // on the io scheduler with results on the main thread. The disconnect runs only after a
        // successful write.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.RESET.getName(), (byte) 0x88);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    // Only a successful disconnect leads to delete(), which removes the stored
                    // device and restarts the app. A failed disconnect hits the empty error
                    // handler, so nothing is deleted and nothing is shown.
                    ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o1 -> delete(), throwable -> {
                            });
                }, throwable -> Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show());
    }

    /**
     * This methods is used for checking if boost has to be blocked due to night time blocks or not
     */
    boolean shouldBoostBeBlockedByNightTime(boolean isMasterToggleActive, int nightBlockStartHours, int nightBlockStartMinutes, int nightBlockEndHours, int nightBlockEndMinutes) {
        // Stays false unless the master toggle is on and the current time falls strictly inside
        // the block. Because only hours and minutes are compared, all calendars share the current
        // year and month and differ only in the day (1, 2 or 3).
        boolean nightTimeBlock = false;
        //Current date and time
        Calendar presentTime = Calendar.getInstance();
        //defined Start Date and time for night time blocking
        Calendar startTimeCalendar = Calendar.getInstance();
        //defined End Date and time for night time blocking
        Calendar endTimeCalendar = Calendar.getInstance();

        /**
         * Only the time of day matters, so all calendars are put on day 2 of the current month
         */
        presentTime.set(Calendar.DAY_OF_MONTH, 2);
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, nightBlockStartHours);
        startTimeCalendar.set(Calendar.MINUTE, nightBlockStartMinutes);
        startTimeCalendar.set(Calendar.DAY_OF_MONTH, 2);
        endTimeCalendar.set(Calendar.HOUR_OF_DAY, nightBlockEndHours);
        endTimeCalendar.set(Calendar.MINUTE, nightBlockEndMinutes);
        endTimeCalendar.set(Calendar.DAY_OF_MONTH, 2);

        // When the toggle is off, the whole check is skipped and boost is never blocked.
        if (isMasterToggleActive) {
            // The start day is already 2, so this branch leaves the value unchanged for same-day
            // blocks such as 08:00–12:00.
            if (startTimeCalendar.get(Calendar.HOUR_OF_DAY) < endTimeCalendar.get(Calendar.HOUR_OF_DAY)) {
                //Assume that it is the same day
                startTimeCalendar.set(Calendar.DAY_OF_MONTH, 2);
            }

            // This case is a block that wraps past midnight where "now" is still before the end,
            // e.g. 22:00–06:00 checked at 03:00, or 22:00–06:30 checked at 06:15. Moving the start
            // to day 1 puts 22:00 on the previous day, so 03:00 on day 2 falls inside the block.
            if (startTimeCalendar.get(Calendar.HOUR_OF_DAY) > presentTime.get(Calendar.HOUR_OF_DAY) && startTimeCalendar.get(Calendar.HOUR_OF_DAY) > endTimeCalendar.get(Calendar.HOUR_OF_DAY) && (endTimeCalendar.get(Calendar.HOUR_OF_DAY) > presentTime.get(Calendar.HOUR_OF_DAY)
                    || endTimeCalendar.get(Calendar.HOUR_OF_DAY) == presentTime.get(Calendar.HOUR_OF_DAY) && endTimeCalendar.get(Calendar.MINUTE) > presentTime.get(Calendar.MINUTE))) {
                //The block started on the previous day, so move the start time one day back
                startTimeCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endTimeCalendar.set(Calendar.DAY_OF_MONTH, 2);
            }

            // Wrapping block, e.g. 22:00–06:00 checked at 23:00: the end moves to day 3, so 23:00
            // on day 2 falls between 22:00 on day 2 and 06:00 on day 3. At 12:00 the same range
            // gives false, because 12:00 is before 22:00.
            if (endTimeCalendar.get(Calendar.HOUR_OF_DAY) < startTimeCalendar.get(Calendar.HOUR_OF_DAY)) {
                //Assume it extends to next day
                endTimeCalendar.set(Calendar.DAY_OF_MONTH, 3);
            }

            // Rebuilt from year, month, day, hour and minute only, so the current time's seconds
            // and milliseconds are zero in the comparison.
            GregorianCalendar currentDate = new GregorianCalendar(presentTime.get(Calendar.YEAR), presentTime.get(Calendar.MONTH), presentTime.get(Calendar.DAY_OF_MONTH),
                    presentTime.get(Calendar.HOUR_OF_DAY), presentTime.get(Calendar.MINUTE));

            // after and before are strict, so a time equal to the start or the end does not count
            // as inside. Blocks whose start and end share an hour are not moved across days, so
            // they only match when the start minute is earlier than the end minute.
            if (currentDate.after(startTimeCalendar) && currentDate.before(endTimeCalendar)) {
                nightTimeBlock = true;
            }
        }
        return nightTimeBlock;
    }

    void disconnect() {
        // Disconnect used when leaving a screen; on success it finishes the active Activity if
        // there is one.
        Log.d("Disc", "Disconnect method called");
        // A screen opened without a connected device has nothing to disconnect.
        if (ACDeviceConnectionManager.getInstance().getDevice() == null) {
            return;
        }
        ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    Log.d("Disc", "Success");
                    if (activeView != null) {
                        activeView.finish();
                    }
                }, throwable -> Log.e("Disc", "Failure", throwable));
    }

    @Subscribe
    public void onEvent(ResetValuesEvent event) {
        resetValues();
    }

    /**
     * Same write-then-disconnect sequence as reset(), but with a different RESET value. It ends by
     * finishing the Activity instead of deleting the device. A failed write shows the
     * failed_to_write_to_fan toast, and a failed disconnect is ignored.
     */
    private void resetValues() {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.RESET.getName(), (byte) 0x55);

        ACDeviceConnectionManager.getInstance().getDevice().programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o1 -> {
                                if (activeView != null) {
                                    activeView.finish();
                                }
                            }, throwable -> {
                            });
                }, throwable -> Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show());

    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        delete();
    }

    /**
     * This method will delete the selected already existing device and restart the application
     */
    private void delete() {
        // The id comes from the currently connected device, so a device must be connected when
        // this runs.
        String deviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();

        // The stored record is read before the deletion so it can still go into the sticky event
        // once the Realm transaction has removed it.
        VolutionDevice foundVolutionDevice = SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext())
                .readAddedDevice(deviceId);
        SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext()).
                deleteAddedDevice(deviceId, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The event and the restart only happen once the Realm transaction
                        // succeeds. On error the app keeps running with the device still stored.
                        EventBus.getDefault().postSticky(new StickyDeleteAddedDeviceEvent(foundVolutionDevice));
                        new RestartApplication().restart(activeView);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Log.e(getClass().getName(), "delete VolutionDevice", error);
                    }
                });
    }

    /**
     * AsyncTask that writes the unit value for one device id to storage off the main thread.
     * Calling execute runs doInBackground on a worker thread.
     */
    protected class WriteUnitDataToStore extends AsyncTask<Void, Integer, Void> {

        final String activeDeviceId;
        final int activeDeviceUnit;
        final Context mContext;

        /**
         * Captures the id and unit at construction, so later changes to the caller's values do not
         * affect a task already created.
         */
        public WriteUnitDataToStore(Context context, String deviceId, int deviceUnit) {
            activeDeviceId = deviceId;
            activeDeviceUnit = deviceUnit;
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Returns null because the task has no result and no progress to report.
            SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext()).writeUnit(activeDeviceId, activeDeviceUnit);
            return null;
        }
    }
}

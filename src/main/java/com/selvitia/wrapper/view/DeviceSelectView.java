/*
 * Shows the user's added devices in a vertical list, with an empty-state message, the app name and
 * version, and a link for mailing a problem report. The host pushes added devices through
 * updateAddedDevices and scan results through setAvailableDevices, and each push refreshes the
 * list adapter. Pushing added devices also restarts one status scan per device. Scan callbacks
 * arrive in updateListItem with the device's list index, change its availability on the UI thread
 * and redraw that row. Swiping a row asks for confirmation, then removes the device and posts an
 * event bus message; scanning stops when the view leaves the window.
 */
package com.selvitia.wrapper.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.status.DeviceStatusScannerImpl;
import com.selvitia.module.business.scanner.status.callbacks.DeviceStatusObserver;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.adapter.DeviceListAdapter;
import com.selvitia.wrapper.event.DeleteAddedDeviceEvent;
import com.selvitia.wrapper.event.RefreshDeviceListEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DeviceSelectView extends RelativeLayout implements DeviceStatusObserver {
    private static final String TAG = LogUtils.makeLogTag(DeviceSelectView.class);

    private DeviceStatusScannerImpl mDeviceStatusScanner;
    private Context mContext;
    private View mRootView;

    @BindView(R.id.device_select_recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.device_select_no_devices_added)
    protected TextView mEmptyView;

    @BindView(R.id.device_select_information_company)
    protected TextView mBrandCompany;
    @BindView(R.id.device_select_information_version)
    protected TextView mVersionTextView;
    private String mVersionName;
    private int mVersionCode;
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Index i here is the index given to the status scanner and returned as the row position in
     * updateListItem, so removing an entry shifts the positions the scanner would report.
     */
    private List<VolutionDevice> mAddedVolutionDevices = new ArrayList<>();
    /**
     * Latest scan results, handed to the adapter and to each status scan.
     */
    private List<ScannedDeviceInfo> mAvailableDevices = new ArrayList<>();

    public DeviceSelectView(Context context) {
        super(context);
        init(context);
    }

    public DeviceSelectView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceSelectView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Relies on the adapter, which init always creates; shows the message when the adapter reports
     * zero rows and hides it for one or more.
     */
    public void updateEmptyView() {
        if (mEmptyView != null) {
            if (mDeviceListAdapter.getItemCount() < 1) {
                mEmptyView.setVisibility(VISIBLE);
            } else {
                mEmptyView.setVisibility(GONE);
            }
        }
    }

    /**
     * Order matters: the layout is inflated without a parent so it can be added as a child here,
     * bindings must exist before any view is touched, and build info is read before the bottom
     * text that prints the version name.
     */
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.device_select_view, null);
        ButterKnife.bind(this, mRootView);
        addView(mRootView);
        setupBuildInfo();
        setupBottomInformation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        setupRecyclerView();
    }

    private void setupBottomInformation() {
        if (mBrandCompany != null) {
            mBrandCompany.setText(getResources().getString(R.string.app_name));
        }

        mVersionTextView.setText(getResources().getString(R.string.device_select_information_version_text) + " " + mVersionName);
    }

    /**
     * Rebuilds the adapter from the current lists every time the size changes, including the first
     * layout pass.
     */
    @Override
    protected void onSizeChanged(int width,
                                 int height,
                                 int oldWidth,
                                 int oldHeight) {
        setupRecyclerView();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Creates a fresh adapter over the current added and available lists and attaches a swipe
     * handler that allows left or right swipes but no drag.
     */
    private void setupRecyclerView() {

        mRecyclerView.setHasFixedSize(true);

        mDeviceListAdapter = new DeviceListAdapter(mContext, mAddedVolutionDevices, mAvailableDevices);

        mRecyclerView.setAdapter(mDeviceListAdapter);

        // Code to apply swipe to delete given device
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            // Returning false turns down every drag move, since rows are only swiped.
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder,
                                 int direction) {
                confirmSwipeToDelete(viewHolder);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * The dialog can't be dismissed by the back key or outside taps, so one of its two buttons
     * always runs.
     */
    private void confirmSwipeToDelete(
            RecyclerView.ViewHolder
                    viewHolder) {
        new AlertDialog.Builder(getContext()).setMessage(R.string
                .are_you_sure_you_want_to_delete_device)
                .setPositiveButton(
                        R.string.simple_yes, (dialog,
                                              which) -> {

                            // A position of -1 means the row is no longer bound to the adapter, so
                            // nothing is removed.
                            if (viewHolder.getAdapterPosition() >= 0) {
                                // Scans are stopped first because they report rows by index, and
                                // removing an item shifts later indices down by one; removing row
                                // 1 of 3 turns the old row 2 into row 1.
                                clearDeviceStatusScanner();
                                // The removed device itself goes into the event, then the adapter
                                // drops the same position.
                                EventBus.getDefault().post(new DeleteAddedDeviceEvent(mAddedVolutionDevices.remove(viewHolder.getAdapterPosition())));
                                mDeviceListAdapter.removeItem(viewHolder.getAdapterPosition());
                            }
                        }).setNegativeButton(
                        R.string.simple_no, (dialogInterface,
                                             i) -> {
                            // ItemTouchHelper leaves a swiped row off screen until it is rebound,
                            // so a refresh is requested to bring the kept device back.
                            EventBus.getDefault().post(new RefreshDeviceListEvent());
                            dialogInterface.dismiss();
                        }
                ).setCancelable(false).show();
    }

    /**
     * Opens a chooser of mail apps for the support address, with a subject built from the version
     * code and then the version name, so the subject format string must take an integer followed
     * by a string. If no app can handle it, a short toast is shown and the error logged.
     */
    @OnClick(R.id.device_select_information_report_frame)
    public void reportProblem() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(getResources().getString(R.string.brand_support_mail)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(Locale.getDefault(), getResources().getString(R.string.brand_support_mail_subject), mVersionCode, mVersionName));
        try {
            mContext.startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string
                    .send_email_using)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, getResources().getString(R.string
                    .no_email_clients_installed), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "reportProblem", ex);
        }
    }

    /**
     * Ignores null lists and calls made before the adapter exists. The field is replaced before
     * the scanner restarts because setupDeviceStatusScanner iterates it.
     */
    public void updateAddedDevices(List<VolutionDevice> addedVolutionDevices) {
        if (addedVolutionDevices != null && mDeviceListAdapter != null) {
            mAddedVolutionDevices = addedVolutionDevices;
            setupDeviceStatusScanner();
            mDeviceListAdapter.updateAddedDevices(addedVolutionDevices);
        }

    }

    /**
     * Stopping any earlier scanner first keeps this view from being registered twice and ends old
     * scans. One scan starts per added device with its list index, and that index comes back as
     * the row position in updateListItem.
     */
    public void setupDeviceStatusScanner() {
        clearDeviceStatusScanner();

        mDeviceStatusScanner =
                VolutionBusinessModule.getInstance().getVolutionComponentsManager().getDeviceStatusScanner();

        mDeviceStatusScanner.registerObserver(this);
        for (int i = 0; i < mAddedVolutionDevices.size(); i++) {
            VolutionDevice volutionDevice = mAddedVolutionDevices.get(i);
            mDeviceStatusScanner.start(mAvailableDevices, volutionDevice, i);
        }

    }

    /**
     * Ignores null lists and calls made before the adapter exists; otherwise the adapter gets the
     * new scan results.
     */
    public void setAvailableDevices(List<ScannedDeviceInfo> availableDevices) {
        if (availableDevices != null && mDeviceListAdapter != null) {
            mAvailableDevices = availableDevices;
            mDeviceListAdapter.setAvailableDevices(availableDevices);
        }
    }

    /**
     * The change is applied on the UI thread, which needs the context to be an Activity, and a row
     * is redrawn only when availability actually changes. A device marked unavailable that reports
     * true is set available and its row refreshed, while a repeated true does nothing.
     */
    @Override
    public void updateListItem(VolutionDevice volutionDevice,
                               int position,
                               boolean isAvailable) {
        if (mDeviceListAdapter != null && mContext != null) {
            ((Activity) mContext).runOnUiThread(() -> {
                if (volutionDevice.isDeviceAvailable() != isAvailable) {
                    volutionDevice.setDeviceAvailable(isAvailable);
                    mDeviceListAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Does nothing before the first scanner is obtained; the field is kept afterwards, so later
     * calls remove and stop the same scanner again.
     */
    public void clearDeviceStatusScanner() {
        if (mDeviceStatusScanner != null) {
            mDeviceStatusScanner.removeObserver(this);
            mDeviceStatusScanner.stop();
        }
    }


    /**
     * Stops scanning when the view leaves the window, so no callbacks reach a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearDeviceStatusScanner();
    }

    /**
     * If the package lookup fails, the version name stays null and the code stays 0.
     */
    private void setupBuildInfo() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;

        }
    }

    /**
     * Looks up this app's own package with no extra flags; the context must be an Activity.
     * Returns null if the package can't be found.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ((Activity) getContext()).getApplication().getPackageManager().getPackageInfo(((Activity) getContext()).getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}

/*
 * Lists the devices already added across every component registered in the business module,
 * alongside devices found by a live scan. Each load gathers stored devices from every component's
 * database. If none exist and the reload was not caused by a deletion, it opens StartActivity and
 * finishes. The scanner observer is registered in onResume and removed in onPause, and scan
 * results are posted to the main thread before they reach the view. EventBus delete, open and
 * refresh events are received between onCreate and onDestroy. A shared-preferences "new launch"
 * flag is set on a fresh create and cleared on the first pause, which limits the Wi-Fi warning in
 * onStart.
 */
package com.selvitia.wrapper.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.ScannerImpl;
import com.selvitia.module.business.scanner.global.callbacks.AvailableDevicesObserver;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.ConnectionUtils;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ThreadUtils;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.event.DeleteAddedDeviceEvent;
import com.selvitia.wrapper.event.OpenDeviceEvent;
import com.selvitia.wrapper.event.RefreshDeviceListEvent;
import com.selvitia.wrapper.view.DeviceSelectView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceListActivity extends BaseActivity implements AvailableDevicesObserver {

    private static final String TAG = LogUtils.makeLogTag(DeviceListActivity.class);

    /**
     * The same list instance is cleared and refilled by readAllAddedDevices.
     */
    private List<VolutionDevice> mVolutionDevices;
    /**
     * Set to true by a deletion so that an emptied list shows the empty view instead of
     * redirecting. Reset to false after a device is added.
     */
    private boolean mIsRefreshed;

    @BindView(R.id.device_select_view)
    protected DeviceSelectView mDeviceSelectView;

    private ScannerImpl mScanner;

    public DeviceListActivity() {
        super(R.layout.activity_device_list);
        mVolutionDevices = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window feature must be requested before content is added, so this runs ahead of
            // super.onCreate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        // Binding happens after super.onCreate so the layout views exist. mDeviceSelectView is
        // null before this line.
        ButterKnife.bind(this);

        // Setup, scanner lookup and EventBus registration happen on every creation, also after
        // state restoration; only a fresh launch counts as a new launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDeviceSelectView.setTransitionGroup(true);
        }

        Drawable drawable = SDKResourceHelper.getDrawable(DeviceListActivity.this, R.drawable.instructions);
        drawable.setColorFilter(SDKResourceHelper.getColor(DeviceListActivity.this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);

        // A non-null bundle means the activity is being restored, so the flag is left as it is.
        if (savedInstanceState == null) {
            SharedPreferencesManager.getInstance().setApplicationNewLaunch(true);
        }

        setupToolbar(drawable, v -> ConnectionUtils.openUrl(DeviceListActivity.this, R.string.brand_information_url));

        mIsRefreshed = false;

        // The scanner may be null. Start and stop both check for this.
        this.mScanner = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getScanner();

        EventBus.getDefault().register(this);

        // This can finish the activity before onCreate returns.
        checkIfDevicesAdded();
    }

    private List<VolutionDevice> readAllAddedDevices() {
        List<VolutionComponent> volutionComponents = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents();

        mVolutionDevices.clear();

        for (VolutionComponent component : volutionComponents) {
            mVolutionDevices.addAll(component.getVolutionDatabaseStorage().readAddedDevices());
        }

        return mVolutionDevices;
    }

    @OnClick(R.id.fab_add_devices)
    void fabOnClick() {
        List<VolutionComponent> components = VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents();
        // With more than one component, the user first picks a device type. Otherwise the only
        // component's add screen opens directly.
        if (components.size() > 1) {
            startActivityForResult(SelectDeviceTypeActivity.class, REQUEST_CODE_ADD_DEVICE);
        } else {
            startActivityForResult(components.get(0).getAddDeviceActivity(), REQUEST_CODE_ADD_DEVICE);
        }
    }

    private void showNoDevices() {
        mDeviceSelectView.updateEmptyView();
    }

    private void setupDeviceSelectView(List<VolutionDevice> addedVolutionDevices) {
        mDeviceSelectView.updateAddedDevices(addedVolutionDevices);
    }

    private void setAvailableDevices(List<ScannedDeviceInfo> availableDevices) {
        mDeviceSelectView.setAvailableDevices(availableDevices);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The warning needs all four conditions: Wi-Fi is off, a Magna component is registered,
        // this is a new launch, and a Magna device is stored.
        if (!ConnectionUtils.isWiFiAvailable(DeviceListActivity.this)) {
            if (hasMagnaComponent() && SharedPreferencesManager.getInstance().isApplicationNewLaunch()) {
                if (VolutionBusinessModule.getInstance().hasMagnaDeviceInDatabase()) {
                    showNoConnectionAlertDialog(R.string.wifi_disabled_alertview_title, R.string.wifi_disabled_alertview_message);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The status scanner is set up before super.onResume. It is cleared again in
        // stopScanningDevices and after a device is added.
        mDeviceSelectView.setupDeviceStatusScanner();
        super.onResume();

        startScanningDevices();
    }

    private boolean hasMagnaComponent() {
        boolean hasMagnaComponent = false;
        List<VolutionComponent> volutionComponents = VolutionBusinessModule
                .getInstance().getVolutionComponentsManager().getVolutionComponents();

        // There is no early break, so the result is true if any component matches.
        for (VolutionComponent volutionComponent : volutionComponents) {
            // device type 1 is the Magna component
            if (volutionComponent.getDeviceType() == VolutionComponent.DEVICE_TYPE_MAGNA) {
                hasMagnaComponent = true;
            }
        }

        return hasMagnaComponent;
    }

    @Override
    protected void onPause() {

        stopScanningDevices();

        super.onPause();
        // Clearing the flag after the first pause means later onStart calls skip the Wi-Fi warning
        // until the next fresh create.
        SharedPreferencesManager.getInstance().setApplicationNewLaunch(false);
    }

    private void startScanningDevices() {
        if (mScanner != null) {
            mScanner.registerObserver(this);
            mScanner.start();
        }
    }

    private void stopScanningDevices() {
        if (mScanner != null) {
            mScanner.removeObserver(this);
            mScanner.stop();
            // The status scanner is cleared only when a scanner exists.
            mDeviceSelectView.clearDeviceStatusScanner();
        }
    }

    @Override
    protected void onDestroy() {
        // Registration happened in onCreate, so unregistering is unconditional.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void checkIfDevicesAdded() {

        mVolutionDevices = readAllAddedDevices();

        // Example: on a fresh create with no stored devices, the activity redirects. After
        // deleting the last device, mIsRefreshed is true, so the empty list is shown instead.
        if (mVolutionDevices.isEmpty() && !mIsRefreshed) {
            SharedPreferencesManager.getInstance().setFirstSetup(true);
            Intent intent = new Intent(this, StartActivity.class);
            // finish removes this activity, so Back from StartActivity does not return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else {
            setupDeviceSelectView(mVolutionDevices);
            // The empty view is updated on every non-redirect path, whether or not the list is
            // empty.
            showNoDevices();
        }
    }

    /**
     * EventBus Callbacks
     */

    @Subscribe
    public void deleteAddedDevice(DeleteAddedDeviceEvent event) {

        final VolutionDevice volutionDevice = event.getDevice();

        // This is set before the delete so the success callback's checkIfDevicesAdded keeps the
        // activity open when the last device is removed.
        mIsRefreshed = true;

        // The delete goes to the component that owns the device type. Success reloads the list,
        // while failure shows an alert with an empty title and logs the error.
        getComponentByDeviceType(volutionDevice.getType()).getVolutionDatabaseStorage().deleteAddedDevice(volutionDevice.getId(),
                () -> checkIfDevicesAdded(), error -> {
                    AlertManager alertManager = new AlertManager(DeviceListActivity.this);
                    alertManager.showAlertDialog("", getString(R.string.device_removal_error_message));
                    LogUtils.LOGE(TAG, "Delete VolutionDevice", error);
                });
    }

    @Subscribe
    public void openDevice(OpenDeviceEvent event) {

        // Opening a device is left to the owning component's navigator.
        getComponentByDeviceType(event.getDevice().getType()).getVolutionNavigator().handleOpenDeviceEvent(this, event.getDevice());
    }

    /**
     * Scanner Observer
     */

    @Override
    public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices) {

        // The scanner callback is moved onto the main thread before the view is touched.
        ThreadUtils.runOnMainThread(() -> setAvailableDevices(availableDevices));
    }

    @Override
    public void resetDeviceList() {
        // A reset from the scanner goes through the same path as a RefreshDeviceListEvent.
        resetDeviceList(new RefreshDeviceListEvent());
    }

    @Subscribe
    public void resetDeviceList(RefreshDeviceListEvent event) {

        // Unlike checkIfDevicesAdded, this never redirects, even when the list comes back empty.
        mVolutionDevices = readAllAddedDevices();

        mDeviceSelectView.updateAddedDevices(mVolutionDevices);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful add, mIsRefreshed is cleared so an empty list would redirect again.
        // The status scanner is cleared before the list is reloaded.
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == RESULT_OK) {
            mIsRefreshed = false;
            mDeviceSelectView.clearDeviceStatusScanner();
            checkIfDevicesAdded();
        }
    }

    private VolutionComponent getComponentByDeviceType(int deviceType) {
        return VolutionBusinessModule.getInstance().getVolutionComponentsManager().getComponentByDeviceType(deviceType);
    }
}

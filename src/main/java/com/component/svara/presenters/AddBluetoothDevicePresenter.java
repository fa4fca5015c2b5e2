/*
 * Drives an add-device wizard. matchDevice looks up a device by serial code and keeps the found
 * BluetoothDevice. The later steps (basicWizardFinished, setFanDescription, setMode,
 * finishMatching) use that device without a null check, so they must follow a successful match.
 * EventBus events feed the same flow: scanned codes, professional mode choice, and wizard cancel
 * or finalise. finishMatching saves the device settings, writes a SvaraDevice record to the
 * database, then disposes the device and marks the wizard finished.
 */
package com.component.svara.presenters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.acdeviceconnection.ACDeviceConnectionManager;
import com.component.svara.acdeviceconnection.device.CalimaDeviceMatcher;
import com.component.svara.acdeviceconnection.device.DeviceInfo;
import com.component.svara.activities.AddBluetoothDeviceActivity;
import com.component.svara.api.BluetoothDevice;
import com.component.svara.api.BluetoothDeviceApiAdapter;
import com.component.svara.api.DeviceSearchCallback;
import com.component.svara.events.CancelStandardWizardEvent;
import com.component.svara.events.FinaliseStandardWizardEvent;
import com.component.svara.events.ProfessionalModeSelectedEvent;
import com.component.svara.events.ScannedCodeEvent;
import com.component.svara.models.SvaraDevice;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBluetoothDevicePresenter extends BasePresenter<AddBluetoothDeviceActivity> {

    /**
     * Set only in onDeviceFound, so it stays null until a match succeeds.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Becomes the record's display name. It is taken from the device when factory settings were
     * already changed, or from user input in setFanDescription.
     */
    private String mFanDescription;

    /**
     * Becomes true only after finishMatching has disposed the device, so onDestroy does not
     * dispose it a second time.
     */
    private boolean mFinished = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Makes BasePresenter register this presenter on the EventBus when a view is taken, so the
        // @Subscribe methods below receive events.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onDestroy() {
        // Releases a device left behind by an unfinished wizard. The empty callback is used
        // because nothing follows the release.
        if (!mFinished && mBluetoothDevice != null) {
            mBluetoothDevice.dispose(() -> {
            });
        }

        super.onDestroy();
    }

    /**
     * Results arrive through callbacks, possibly after the view was dropped, which is why each
     * branch checks getView first.
     */
    public void matchDevice(final String serialCode) {
        try {
            BluetoothDeviceApiAdapter.getInstance(getView().getContext()).connectToSvaraOrCalima(serialCode,
                    new DeviceSearchCallback() {
                        @Override
                        public void onDeviceFound(BluetoothDevice bluetoothDevice) {
                            mBluetoothDevice = bluetoothDevice;

                            if (getView() != null)
                                getView().deviceFound();
                        }

                        @Override
                        public void onDeviceNotFound() {
                            if (getView() != null)
                                getView().deviceNotFound();
                        }
                    });
        } catch (Exception e) {
            // An exception from the lookup is reported the same way as a miss, with a short toast
            // added when a context is available.
            if (getView() != null) {
                getView().deviceNotFound();
                if (getView().getContext() != null) {
                    Toast.makeText(getView(), R.string.wizard_code_not_matching_known_devices, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(FinaliseStandardWizardEvent event) {
        finishMatching();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScannedCodeEvent event) {
        if (getView() != null) {
            getView().getKeyboardView().setSerialCode(event.getScannedCode());
            getView().getKeyboardView().updatePulsating();
        }
    }

    @Subscribe
    public void onEvent(CancelStandardWizardEvent event) {
        if (getView() != null) {
            getView().onBackPressed();
        }
    }

    /**
     * The order matters. saveChanges runs first. Only in its callback is the record built, reading
     * mFanDescription and the pin, and written. Dispose comes last, and mFinished is set only
     * inside its callback.
     */
    public void finishMatching() {
        mBluetoothDevice.saveChanges(() -> {
            SvaraDevice svaraDevice = createSvaraDevice(mBluetoothDevice.getDeviceInfo());
            SvaraDatabaseStorage.getInstance(getView()).writeAddedDevice(svaraDevice);

            mBluetoothDevice.dispose(() -> {
                mFinished = true;
                if (getView() != null) {
                    getView().matchingFinished();
                }
            });
        });
    }

    @NonNull
    private SvaraDevice createSvaraDevice(DeviceInfo deviceInfo) {
        // Type is fixed to 0 and the temperature format starts as UNKNOWN's ordinal. generateId is
        // called only after every other field is set.
        SvaraDevice svaraDevice = new SvaraDevice();
        svaraDevice.setDeviceId(deviceInfo.getId());
        svaraDevice.setType(0);
        svaraDevice.setName(handleDeviceName(deviceInfo.getName()));
        svaraDevice.setDisplayName(mFanDescription);
        svaraDevice.setHost(deviceInfo.getHost());
        svaraDevice.setPort(deviceInfo.getPort());
        svaraDevice.setAddress(deviceInfo.getAddress());
        svaraDevice.setSvaraDeviceType(deviceInfo.getDeviceType());
        svaraDevice.setPin(mBluetoothDevice.getPin());
        svaraDevice.setTemperatureFormat(TemperatureFormat.UNKNOWN.ordinal());
        svaraDevice.generateId(svaraDevice);
        return svaraDevice;
    }

    /**
     * Removes every occurrence of the brand string resource, then trims. With brand "B", "B X200 "
     * becomes "X200". An empty or null name, or a missing view or context, returns the input
     * unchanged.
     */
    private String handleDeviceName(String deviceName) {
        if (getView() != null && getView().getContext() != null) {
            if (!TextUtils.isEmpty(deviceName)) {
                String paxBrand = getView().getContext().getString(R.string.brand_company_name);
                if (deviceName.contains(paxBrand)) {
                    deviceName = deviceName.replace(paxBrand, "");
                    deviceName = deviceName.trim();
                }
            }
        }

        return deviceName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfessionalModeSelectedEvent event) {
        // Stores the chosen mode on the shared matcher under the MODE param name before the user
        // is asked for a fan name.
        ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                .setParam(CalimaDeviceMatcher.Param.MODE.getName(), event.getMode());
        if (getView() != null) {
            getView().showPhoneKeyboardAndTypeInName();
        }
    }

    public void basicWizardFinished() {
        // Reads the device parameters first. If factory settings were already changed, naming and
        // mode choice are skipped and the device's own description and mode are used. Otherwise
        // commissioners pick a professional mode first, and other users go straight to naming.
        mBluetoothDevice.readParams(() -> {
            if (getView() != null) {
                int mode = mBluetoothDevice.getSvaraCalimaMode();
                if (mBluetoothDevice.getFactorySettingsChanged()) {
                    mFanDescription = mBluetoothDevice.getDescription();
                    getView().setupComplete(mode);
                } else {
                    if (SharedPreferencesManager.getInstance().getUserType() == UserType.COMMISSIONER) {
                        getView().showProfessionalModeSelectionView();
                    } else {
                        getView().showPhoneKeyboardAndTypeInName();
                    }
                }
            }
        });
    }

    public void setFanDescription(String fanDescription) {
        // The description goes to both the device and the local field later used for the record.
        // Commissioners finish here, because their mode came from the professional-mode event.
        // Other users pick a standard mode next.
        mBluetoothDevice.setDescription(fanDescription);
        mFanDescription = fanDescription;

        if (getView() != null) {
            if (SharedPreferencesManager.getInstance().getUserType() == UserType.COMMISSIONER) {
                getView().setupComplete();
            } else {
                getView().showStandardModeSelectionView();
            }
        }
    }

    public void setMode(int mode) {
        // Final step of the standard path. The mode is set on the device object, and
        // finishMatching's saveChanges comes after it.
        mBluetoothDevice.setMode(mode);
        if (getView() != null) {
            getView().setupComplete(mode);
        }
    }
}

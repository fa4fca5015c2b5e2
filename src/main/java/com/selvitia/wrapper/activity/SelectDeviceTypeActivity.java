/*
 * Shows one button per registered component, each labelled with its brand name, and starts that
 * component's add-device activity when it is tapped. Components of type DEVICE_TYPE_MAGNA are
 * started only if WiFi is available; otherwise an alert is shown and this screen stays open. When
 * the add-device activity returns, its result code is passed on to the caller and this screen
 * finishes.
 */
package com.selvitia.wrapper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.ConnectionUtils;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.R;

import java.util.List;

/**
 * This activity shows type of devices to add. This screen is shown only when more than one devices are integrated
 */

public class SelectDeviceTypeActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final String TAG = LogUtils.makeLogTag(SelectDeviceTypeActivity.class);

    /**
     * Filled in by ButterKnife.bind in onCreate and null before then; the component buttons are
     * appended to it in list order.
     */
    @BindView(R.id.selectDeviceTypeLayout)
    protected LinearLayout selectDeviceTypeLayout;

    public SelectDeviceTypeActivity() {
        super(R.layout.activity_select_device_type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before the loop below, because that loop appends to
        // selectDeviceTypeLayout, which is null until bound.
        ButterKnife.bind(this);
        Drawable icon = SDKResourceHelper.getDrawable(this, R.drawable.cancel);
        // SRC_ATOP draws the tint colour over the icon's opaque pixels and keeps its transparent
        // areas, so the cancel shape stays and only its colour changes.
        icon.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupToolbar(icon, view -> onBackPressed());

        List<VolutionComponent> components = VolutionBusinessModule.getInstance()
                .getVolutionComponentsManager().getVolutionComponents();
        // Buttons appear in the order the components manager returns them. An empty list leaves
        // only the toolbar.
        for (VolutionComponent component : components) {
            addVolutionButtonToContainer(component);
        }
    }

    private void addVolutionButtonToContainer(VolutionComponent component) {
        Button volutionButton = (Button) setupVolutionButton(component);
        // The button is added before its params are read. It was inflated without a parent, so it
        // only gets params when addView supplies the LinearLayout's defaults, and the cast below
        // depends on those.
        selectDeviceTypeLayout.addView(volutionButton);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) volutionButton.getLayoutParams();
        // getDimension returns pixels as a float; the int cast drops the fraction. The top and
        // bottom margins share one dimension, so the gap between two buttons is twice that value.
        params.width = (int) getResources().getDimension(R.dimen.volution_button_width);
        params.height = (int) getResources().getDimension(R.dimen.volution_button_height);
        params.topMargin = (int) getResources().getDimension(R.dimen.volution_button_margin_top_bottom);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.volution_button_margin_top_bottom);
        volutionButton.setLayoutParams(params);
    }

    /**
     * Inflating with a null root is what the lint suppression covers. It also means the layout's
     * own root params are not applied, which is why addVolutionButtonToContainer sets the size
     * itself.
     */
    @SuppressLint("InflateParams")
    private View setupVolutionButton(VolutionComponent component) {
        View view = LayoutInflater.from(this).inflate(R.layout.volution_button, null);
        Button volutionButton = (Button) view.findViewById(R.id.volutionButton);
        volutionButton.setText(getString(component.getBrandNameResource()));
        // The lambda captures this component, so each button starts only its own component's
        // screen.
        volutionButton.setOnClickListener(v -> addDevice(component));
        return volutionButton;
    }

    private void addDevice(VolutionComponent component) {
        // device type 1 is a WiFi device
        if (component.getDeviceType() == VolutionComponent.DEVICE_TYPE_MAGNA) {
            handleWiFiDeviceSelection(component);
        } else {
            startActivityForResult(component.getAddDeviceActivity(), REQUEST_CODE_ADD_DEVICE);
        }
    }

    /**
     * Handles WiFi device selection
     * <p>
     * If WiFi is available the add device screen is started, otherwise an alert pops up
     */
    private void handleWiFiDeviceSelection(VolutionComponent component) {
        // If WiFi is missing, nothing is started and no result is set, so the user can pick again
        // once WiFi is on.
        if (ConnectionUtils.isWiFiAvailable(getApplicationContext())) {
            startActivityForResult(component.getAddDeviceActivity(), REQUEST_CODE_ADD_DEVICE);
        } else {
            showNoConnectionAlertDialog(R.string.wifi_disabled_alertview_title, R.string.wifi_disabled_alertview_message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is forwarded unchanged and the data intent is dropped. The screen
        // finishes on every result for this request, including a cancel, and StartActivity then
        // acts only on RESULT_OK.
        if (requestCode == REQUEST_CODE_ADD_DEVICE) {
            setResult(resultCode);
            finish();
        }
    }

}

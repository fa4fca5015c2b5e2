/*
 * Binds a list of VolutionDevice rows to DeviceSelectViewItem views, looking up each device's
 * component by its type. One availability flag per row decides the status text, text colour, icon
 * tint and whether the row is clickable. A clicked row posts an OpenDeviceEvent on the default
 * EventBus. The device list is the adapter's own copy and changes through updateAddedDevices,
 * removeItem and setEmptyItems, while the scanned-device list is held as given and swapped by
 * setAvailableDevices.
 */
package com.selvitia.wrapper.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.event.OpenDeviceEvent;
import com.selvitia.wrapper.view.DeviceSelectViewItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * List adapter for device list
 */

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    @SuppressWarnings("unused")
    private static final String TAG = LogUtils.makeLogTag(DeviceListAdapter.class);

    /**
     * Not copied: the list passed in is kept as is and read on each bind of a DEVICE_TYPE_SVARA
     * device.
     */
    private List<ScannedDeviceInfo> mAvailableDevices;
    private final List<VolutionDevice> mVolutionDevices;
    private final Context mContext;

    /**
     * The dataSet elements are copied into a new list, so later changes to the caller's list are
     * not seen; a null dataSet gives an empty adapter.
     */
    public DeviceListAdapter(Context context, List<VolutionDevice> dataSet, List<ScannedDeviceInfo> availableDevices) {
        mContext = context;
        mAvailableDevices = availableDevices;
        mVolutionDevices = new ArrayList<>();
        if(dataSet != null) {
            mVolutionDevices.addAll(dataSet);
        }
    }

    /**
     * No notify call is made, so the cleared rows show only after the next notify.
     */
    public void setEmptyItems() {
        mVolutionDevices.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VolutionDevice volutionDevice = mVolutionDevices.get(position);
        DeviceSelectViewItem itemView = (DeviceSelectViewItem) holder.itemView;
        VolutionComponent component = VolutionBusinessModule.getInstance().getVolutionComponentsManager()
                .getComponentByDeviceType(volutionDevice.getType());

        // Availability is computed once per bind and shared by the four setters below, so status,
        // colours, icon and clickability always agree.
        boolean isDeviceAvailable = isDeviceAvailable(volutionDevice, component.getDeviceType());

        setDeviceDescriptions(itemView, volutionDevice, component);
        setDeviceStatus(itemView, isDeviceAvailable);
        setTextsColor(itemView, isDeviceAvailable);
        setDeviceIcon(itemView, component.getImageResource(), isDeviceAvailable);
        setClickHandler(itemView, position, isDeviceAvailable);
    }

    private void setClickHandler(DeviceSelectViewItem itemView, int position, boolean isDeviceAvailable) {
        // The device is taken when the item is bound, so a removal before it does not make the
        // click open another device; the check keeps a click on an emptied list from opening one.
        final VolutionDevice volutionDevice = mVolutionDevices.get(position);
        itemView.setItemClickListener(view -> {
            if (mVolutionDevices.size() > 0 && position >= 0) {
                EventBus.getDefault().post(new OpenDeviceEvent(volutionDevice));
            }
        }, isDeviceAvailable);
    }

    private void setDeviceDescriptions(DeviceSelectViewItem itemView, VolutionDevice volutionDevice, VolutionComponent component) {
        String deviceName = volutionDevice.getDisplayName();
        // TextUtils.isEmpty treats both null and "" as empty, and the device id then stands in as
        // the name.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = volutionDevice.getDeviceId();
        }

        itemView.setDeviceName(deviceName);
        // For DEVICE_TYPE_MAGNA the model line shows the component's brand name; for
        // DEVICE_TYPE_SVARA it shows the device's own name. Any other type sets no model name.
        if (component.getDeviceType() == VolutionComponent.DEVICE_TYPE_MAGNA) {
            itemView.setProductModelName(mContext.getString(component.getBrandNameResource()));
        } else if (component.getDeviceType() == VolutionComponent.DEVICE_TYPE_SVARA){
            itemView.setProductModelName(volutionDevice.getName());
        }
    }

    private void setDeviceIcon(DeviceSelectViewItem itemView, int drawableResId, boolean isDeviceAvailable) {
        // Available devices get the accent tint and unavailable ones the disabled-text colour,
        // which matches the text colours set in setTextsColor.
        int iconColorId = isDeviceAvailable ? R.color.colorAccent : R.color.disabled_text;
        int iconColor = SDKResourceHelper.getColor(mContext, iconColorId);
        Drawable icon = SDKResourceHelper.getDrawable(mContext, drawableResId);
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        itemView.setDeviceIcon(icon);
    }

    private void setDeviceStatus(DeviceSelectViewItem itemView, boolean isDeviceAvailable) {
        itemView.setStatus(isDeviceAvailable ? R.string.device_select_available : R.string.device_select_not_available);
    }

    private void setTextsColor(DeviceSelectViewItem itemView, boolean isDeviceAvailable) {
        int color = SDKResourceHelper.getColor(mContext, isDeviceAvailable ? R.color.primary_text : R.color.disabled_text);
        itemView.setDeviceNameColor(color);
        itemView.setProductModelNameColor(color);
        itemView.setStatusColor(color);
    }

    /**
     * Types other than DEVICE_TYPE_MAGNA and DEVICE_TYPE_SVARA count as available.
     */
    private boolean isDeviceAvailable(VolutionDevice volutionDevice, int deviceType) {
        boolean isDeviceAvailable = true;
        if (deviceType == VolutionComponent.DEVICE_TYPE_MAGNA) {
            isDeviceAvailable = volutionDevice.isDeviceAvailable();
        } else if (deviceType == VolutionComponent.DEVICE_TYPE_SVARA){
            // availability is taken from the scanned devices
            isDeviceAvailable = isDeviceAvailable(volutionDevice);
        }
        return isDeviceAvailable;
    }

    private boolean isDeviceAvailable(VolutionDevice volutionDevice) {
        // This is a linear scan that stops at the first match. With an empty scan list it returns
        // false, so a DEVICE_TYPE_SVARA device shows as unavailable until a scan finds it.
        for (ScannedDeviceInfo availableDevice : mAvailableDevices) {
            if (availableDevice.match(volutionDevice)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is created in code rather than inflated, and onBindViewHolder casts
        // holder.itemView back to DeviceSelectViewItem.
        return new ViewHolder(new DeviceSelectViewItem(parent.getContext()));
    }

    public void updateAddedDevices(List<VolutionDevice> addedVolutionDevices) {
        // A null list is ignored and the current rows stay; an empty list clears every row.
        if (addedVolutionDevices != null) {
            mVolutionDevices.clear();
            mVolutionDevices.addAll(addedVolutionDevices);
            notifyDataSetChanged();
        }
    }

    /**
     * Every row is rebound, because a new scan result can change any DEVICE_TYPE_SVARA row's
     * availability.
     */
    public void setAvailableDevices(List<ScannedDeviceInfo> availableDevices) {
        mAvailableDevices = availableDevices;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Only the removal is announced. Rows after it shift up, but they keep the click handlers
        // from their last bind, and those handlers still hold the device captured at bind time.
        mVolutionDevices.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mVolutionDevices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(DeviceSelectViewItem itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

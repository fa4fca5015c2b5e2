/*
 * Draws one row of the device list: it inflates its layout into itself, binds the child views and
 * offers setters for the name, product model, status, their colours, the icon and click handling.
 * Callers fill it in per device, and the device's availability decides whether the row takes
 * clicks.
 */
package com.selvitia.wrapper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvitia.wrapper.R;

public class DeviceSelectViewItem extends RelativeLayout {
    @BindView(R.id.device_select_item_name)
    protected TextView mNameTextView;
    @BindView(R.id.device_select_item_product_model)
    protected TextView mProductModelTextView;
    @BindView(R.id.device_select_item_status)
    protected TextView mStatusTextView;
    @BindView(R.id.device_select_item_icon)
    protected ImageView mIcon;


    @BindView(R.id.device_select_item_selector)
    protected View mSelector; // View used both for the background selector and onClick event touch
    public DeviceSelectViewItem(Context context) {

        super(context);
        init();
    }

    public DeviceSelectViewItem(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceSelectViewItem(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The layout is inflated with this view as parent, so its children are attached here and
     * binding can find them.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.device_select_view_adapter_item, this);
        ButterKnife.bind(this, view);
    }

    public void setDeviceName(String deviceName) {
        mNameTextView.setText(deviceName);
    }

    public void setDeviceNameColor(int textColor) {
        mNameTextView.setTextColor(textColor);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setStatus(@StringRes int statusResId) {
        mStatusTextView.setText(statusResId);
    }

    public void setStatusColor(int textColor) {
        mStatusTextView.setTextColor(textColor);
    }

    public void setProductModelName(String productModelName) {
        mProductModelTextView.setText(productModelName);
    }

    public void setProductModelNameColor(int textColor) {
        mProductModelTextView.setTextColor(textColor);
    }

    public void setDeviceIcon(Drawable imageDrawable) {
        mIcon.setImageDrawable(imageDrawable);
    }

    /**
     * An unavailable device gets a disabled selector, which keeps its listener but fires no clicks
     * and shows the disabled state of its background. The listener is still set, so the row
     * responds once a later call enables it.
     */
    public void setItemClickListener(OnClickListener clickListener,
                                     boolean isAvailable) {
        mSelector.setEnabled(isAvailable);
        mSelector.setOnClickListener(clickListener);
    }
}

/*
 * Fills the scanning animation, product frame and information text fields of a DeviceScanView by
 * looking up their ids in the source view, and nulls them on unbind. ButterKnife's
 * findRequiredViewAsType throws if any of the three views is missing or has another type, so the
 * layout must contain all of them. The constructor is marked to run on the UI thread.
 */
package com.component.svara.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.animations.ScanningForDeviceAnimation;

public class DeviceScanView_ViewBinding<T extends DeviceScanView> implements Unbinder
{
  protected T target;
  
  @UiThread
  public DeviceScanView_ViewBinding(T target, View source)
  {
    this.target = target;
    
    target.scanningForDeviceAnimation = Utils.findRequiredViewAsType(source, R.id.scanning_for_device_animation, "field 'scanningForDeviceAnimation'", ScanningForDeviceAnimation.class);
    target.mDeviceProduct = Utils.findRequiredViewAsType(source, R.id.device_scan_product, "field 'mDeviceProduct'", RelativeLayout.class);
    target.mInformationView = Utils.findRequiredViewAsType(source, R.id.device_scan_information, "field 'mInformationView'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Reached on a repeated unbind, since the end of the first unbind nulls target.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    // Nulling the fields drops the view references held by the target; after this, any of its
    // methods that use them would throw.
    target.scanningForDeviceAnimation = null;
    target.mDeviceProduct = null;
    target.mInformationView = null;
    
    this.target = null;
  }
}

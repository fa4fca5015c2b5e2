/*
 * Opens a stored device by launching ModeActivity with the device id passed as an extra under
 * SvaraConstants.EXTRA_DATABASE_DEVICE_ID.
 */
package com.component.svara;

import android.app.Activity;
import android.content.Intent;

import com.component.svara.activities.calima.ModeActivity;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.VolutionDevice;

public class SvaraNavigationHandler implements VolutionNavigator {

    @Override
    public void handleOpenDeviceEvent(Activity activity, VolutionDevice volutionDevice) {
        Intent intent = new Intent(activity, ModeActivity.class);
        // NO_HISTORY keeps the mode screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra(SvaraConstants.EXTRA_DATABASE_DEVICE_ID, volutionDevice.getId());
        activity.startActivity(intent);
    }

}

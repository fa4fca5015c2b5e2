/*
 * Static helpers an activity calls for full-screen display, the location setting and Play services
 * availability; they share no state.
 */
package com.selvitia.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class VolutionUtils {

    /**
     * Passed with the error dialog, so the activity's onActivityResult can tell the result of the
     * resolution it started.
     */
    private static final int REQUEST_CODE_PLAY_SERVICES = 9001;

    /**
     * Hides the status and navigation bars until the user swipes them in.
     */
    public static void setSystemUiVisibility(View view) {
        // The LAYOUT flags keep the content laid out as if the bars were hidden, so it does not
        // jump when they appear; with IMMERSIVE_STICKY, bars shown by a swipe hide again by
        // themselves.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * True when either the GPS or the network provider is on; false when the location service is
     * missing.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Shows the services' own dialog when the camera text recognition cannot run.
     */
    public static void checkGooglePlayServicesAvailability(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        // Any result but SUCCESS gets the dialog that GoogleApiAvailability builds for that code.
        if (code != ConnectionResult.SUCCESS) {
            availability.getErrorDialog(activity, code, REQUEST_CODE_PLAY_SERVICES).show();
        }
    }
}

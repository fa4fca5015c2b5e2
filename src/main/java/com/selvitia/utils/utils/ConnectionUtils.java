/*
 * Opens a URL string resource in an external viewer only after two checks. First the system must
 * report an active network; then a background task must get an answer to a single ping to the
 * check address. While the ping runs, a ProgressDialogFragment is shown. When it ends, the dialog
 * is hidden and either the view intent starts or an AlertManager warning appears. The
 * three-argument openUrl also requires the LAN connection type, which the two-argument form skips.
 * Separate helpers report whether the active network is connected and whether it is mobile or
 * Wi-Fi.
 */
package com.selvitia.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.selvitia.utils.R;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.io.IOException;

public class ConnectionUtils {

    /**
     * Compared with the connectionType passed to openUrl; only this value lets the ping go ahead.
     */
    private static final int WFI_NET_MODE_LAN = 4;
    // The address pinged to check the internet; the system property points it elsewhere (tests: this machine).
    private static final String GOOGLE_COM_IP = System.getProperty("connection.check.address", "8.8.8.8");
    private static final String TAG = LogUtils.makeLogTag(ConnectionUtils.class);
    /**
     * The address is appended after the trailing space; -c 1 sends a single packet.
     */
    public static final String PING_COMMAND = "/system/bin/ping -c 1 ";

    /**
     * A new task is built on every call because an AsyncTask instance can be executed only once.
     */
    public static void openUrl(AppCompatActivity activity, @StringRes int urlStringResource, int connectionType) {
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(activity, urlStringResource);
        // With no active network the generic connection alert is shown and no ping starts.
        if (isNetworkConnected(activity)) {
            startOpenUrl(activity, connectionType, checkInternetConnection);
        } else {
            showNoConnectionAlertDialog(activity, R.string.connection_alert_title, R.string.connection_alert_message);
        }
    }

    // External links are only opened when the device runs in LAN mode
    private static void startOpenUrl(AppCompatActivity activity, int connectionType, CheckInternetConnection checkInternetConnection) {
        if (connectionType == WFI_NET_MODE_LAN) {
            checkInternetConnection.execute();
        } else {
            showNoConnectionAlertDialog(activity, R.string.warning_title, R.string.external_link_connection_warning);
        }
    }

    public static void openUrl(AppCompatActivity activity, @StringRes int urlStringResource) {
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(activity, urlStringResource);
        if (isNetworkConnected(activity)) {
            checkInternetConnection.execute();
        } else {
            showNoConnectionAlertDialog(activity, R.string.connection_alert_title, R.string.connection_alert_message);
        }
    }

    /**
     * Failure to start the activity, for example when no installed app handles the URL, is logged
     * and goes no further.
     */
    private static void startIntent(AppCompatActivity activity, @StringRes int urlStringResource) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlStringResource)));
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            LogUtils.LOGE(TAG, "startIntent", ex);
        }
    }

    /**
     * Gets the service through the application context. Returns false when there is no active
     * network, and true while a network is still connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * True only when the active network is connected or connecting and its type matches; a working
     * network of another type gives false.
     */
    private static boolean isOnline(Context context, int connectivityType) {
        boolean connection = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.getType() == connectivityType)
            connection = true;

        return connection;
    }

    public static boolean isMobileDataAvailable(Context context) {
        return isOnline(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWiFiAvailable(Context context) {
        return isOnline(context, ConnectivityManager.TYPE_WIFI);
    }

    private static void showNoConnectionAlertDialog(AppCompatActivity activity, @StringRes int title, @StringRes int message) {
        AlertManager alertManager = new AlertManager(activity);
        alertManager.showAlertDialog(activity.getString(title), activity.getString(message));
    }

    /**
     * Carries the activity and URL resource from openUrl to the UI steps that run before and after
     * the ping.
     */
    private static class CheckInternetConnection extends AsyncTask<Object, Object, Boolean> {

        private int mUrlStringResource;
        private AppCompatActivity mAppCompatActivity;

        CheckInternetConnection(AppCompatActivity activity, @StringRes int urlStringResource) {
            this.mUrlStringResource = urlStringResource;
            this.mAppCompatActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, so runOnUiThread runs the block at once.
            // Exceptions from showing the fragment, such as after the activity's state is saved,
            // are printed instead of thrown.
            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing()) {
                mAppCompatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
                            dialogFragment.show(mAppCompatActivity.getSupportFragmentManager(), ProgressDialogFragment.TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }

        // Checks actual internet reachability with a single ping
        @Override
        protected Boolean doInBackground(Object... objects) {
            // ping exits with 0 when a reply arrives. Any other exit code, or an IO or interrupt
            // failure, yields false.
            Runtime runtime = Runtime.getRuntime();
            try {
                Process ipProcess = runtime.exec(PING_COMMAND + GOOGLE_COM_IP);
                int exitValue = ipProcess.waitFor();
                // Destroying the ended process closes its streams.
                ipProcess.destroy();
                return (exitValue == 0);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isReachable) {
            super.onPostExecute(isReachable);
            // A finishing activity skips all UI work here, including hiding the progress dialog.
            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing()) {
                mAppCompatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProgressDialogFragment.hide(mAppCompatActivity.getSupportFragmentManager());
                            // Unboxing is safe because doInBackground returns only true or false,
                            // never null.
                            if (isReachable) {
                                startIntent(mAppCompatActivity, mUrlStringResource);
                            } else {
                                // An unreachable check address gets the same warning as a non-LAN
                                // connection type in startOpenUrl.
                                showNoConnectionAlertDialog(mAppCompatActivity, R.string.warning_title, R.string.external_link_connection_warning);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}

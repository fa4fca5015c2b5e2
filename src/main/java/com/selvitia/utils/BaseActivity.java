/*
 * Shared activity base that wraps each screen's layout in a common toolbar frame and adds guarded
 * navigation helpers. onCreate builds the frame, inflates the layout given to the constructor into
 * it, and then creates the AlertManager that the dialog helpers use. A visibility flag, set in
 * onResume and cleared in onPause, lets requestStateChange run work at once or hold it until the
 * next resume.
 */
package com.selvitia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_ADD_DEVICE = 0;

    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class);
    /**
     * Holds work queued by requestStateChange while not resumed; onResume runs it in insertion
     * order and then empties the list.
     */
    private final List<Runnable> pendingStateChangeRequests = new ArrayList<>();
    @LayoutRes
    protected final int layoutId;
    protected Toolbar toolbar;
    protected AlertManager alertManager;

    private boolean mVisible;

    protected BaseActivity(@LayoutRes int layoutId) {
        super();
        this.layoutId = layoutId;
    }

    /**
     * Catches every Exception, not only ActivityNotFoundException, so a failed launch is logged
     * instead of propagating to the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "startActivitySafely", e);
        }
    }

    public static void openWifiSettings(Context context) {
        Intent intentOpenWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Required because the context may not be an Activity, and an activity started from a
        // non-activity context needs a new task.
        intentOpenWifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intentOpenWifiSettings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        toolbar = (Toolbar) findViewById(R.id.pax_toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewGroup frameContent = (ViewGroup) findViewById(R.id.activityContent);
        // With attachToRoot true, the subclass layout becomes a child of activityContent, so its
        // views can be found with findViewById once super.onCreate returns.
        getLayoutInflater().inflate(layoutId, frameContent, true);

        alertManager = new AlertManager(this);
    }

    public void startActivity(Class<? extends Activity> className) {
        try {
            startActivity(new Intent(BaseActivity.this, className));
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, "startActivityForResult", ex);
        }
    }

    public void startActivityForResult(Class<? extends Activity> className, int requestCode) {
        try {
            startActivityForResult(new Intent(BaseActivity.this, className), requestCode);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, "startActivityForResult", ex);
        }
    }

    public void setOnClickListener(@IdRes int resId, View.OnClickListener onClickListener) {
        findViewById(resId).setOnClickListener(onClickListener);
    }

    public void setupToolbar(Drawable icon, View.OnClickListener onClickListener) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;

        // Runs after mVisible is set, so a runnable that calls requestStateChange again runs at
        // once instead of being added to the list being iterated.
        for (Runnable runnable : pendingStateChangeRequests) {
            runnable.run();
        }

        pendingStateChangeRequests.clear();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so work requested from this point on is queued for the
        // next onResume.
        mVisible = false;
        super.onPause();
    }

    /**
     * Runs the runnable synchronously on the caller's thread while resumed; otherwise it is
     * stored, so two requests made while paused both run, in order, on the next resume.
     */
    public void requestStateChange(Runnable runnable) {
        if (mVisible) {
            runnable.run();
        } else {
            pendingStateChangeRequests.add(runnable);
        }
    }

    protected void showNoConnectionAlertDialog(@StringRes int title, @StringRes int text) {
        showNoConnectionAlertDialog(title, text, null);
    }

    // Alert Methods
    protected void showNoConnectionAlertDialog(@StringRes int title, @StringRes int text,
                                               AlertManager.OnAlertViewDismissListener listener) {
        // alertManager is assigned in onCreate; a call made before that shows nothing.
        if (alertManager != null) {
            alertManager.showAlertDialog(getString(title), getString(text), listener);
        }
    }

}

package com.selvitia.utils.utils;

import android.app.Activity;
import android.content.Intent;

public class RestartApplication {

    /**
     * Starts the launcher activity in a cleared task, so every screen of the app closes.
     */
    public void restart(Activity activity) {
        // The package must have a launcher activity: the intent is used without a null check.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The calling activity is also finished.
        activity.finish();
    }
}

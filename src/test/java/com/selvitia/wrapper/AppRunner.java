package com.selvitia.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as Android would: the manifest's launcher activity first, then each activity that
 * the shown one starts.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Clears the process-wide singletons, since every test runs in the same JVM while Android
     * would give each run its own process.
     */
    public static void reset() throws ReflectiveOperationException {
        // Runs what the test left queued, such as the re-enabling of ButterKnife's click debouncing.
        ShadowLooper.idleMainLooper();
        // Nulling each static field drops the instance that the earlier test built.
        for (String singleton : new String[]{
                "com.selvitia.module.business.VolutionBusinessModule",
                "com.selvitia.module.business.managers.SharedPreferencesManager",
                "com.component.svara.SvaraDatabaseStorage",
                "com.component.svara.api.BluetoothDeviceApiAdapter",
                "com.component.svara.acdeviceconnection.ACDeviceConnectionManager#mInstance",
                // Screens that a test left open would otherwise still receive the next test's events.
                "org.greenrobot.eventbus.EventBus#defaultInstance"}) {
            // "Class#field" names a singleton whose static field is not called sInstance.
            String[] name = singleton.split("#");
            // A missing class or field throws, so a renamed singleton fails every test instead of
            // leaking its state.
            staticField(name[0], name.length > 1 ? name[1] : "sInstance").set(null, null);
        }
        // The saved devices, which Android would keep on disk for the next run of the app.
        ((java.util.Map<?, ?>) staticField("io.realm.Realm", "STORES").get(null)).clear();
    }

    /**
     * Only fields that the named class itself declares are found; the field is opened to
     * reflection before it is returned.
     */
    private static java.lang.reflect.Field staticField(String type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the launcher activity and follows the activities it starts; returns the one shown. */
    public static Activity launch() {
        // The launch intent is built by the package manager from the manifest's launcher entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(launcher));
    }

    /** Starts the activity that the intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            // Only intents that name a class can start here, and that class must extend Activity
            // or asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens each activity the shown one started, as long as it finishes itself or starts another. */
    public static Activity follow(Activity activity) {
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so each start is followed once.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // An intent without a component, such as a chooser, ends the walk, since no class can be
        // built for it.
        while (next != null && next.getComponent() != null) {
            activity = start(next);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The texts of the shown views, one a line, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

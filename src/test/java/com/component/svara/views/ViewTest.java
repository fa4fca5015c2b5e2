package com.component.svara.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.component.svara.R;
import com.selvitia.wrapper.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one view at a time in an activity of the app's theme and keeps every event posted on the
 * default EventBus, as the presenters would receive them.
 */
public abstract class ViewTest extends AppTest {

    protected Activity activity;
    /**
     * Every event posted on the default bus during the test, in posting order; last() and count()
     * read it.
     */
    protected final List<Object> posted = new ArrayList<>();

    @Before
    public void startActivityAndListen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The views are created later, with this activity as their context, so they take the app's
        // theme.
        activity.setTheme(R.style.AppTheme);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // JUnit runs this before AppTest's reset drops the default bus, so it unregisters from the
        // instance it registered with.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribing to Object receives every event type posted on the bus.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    /**
     * The view becomes the activity's only content, and the looper runs so its layout and posted
     * work complete.
     */
    protected <V extends View> V show(V view) {
        activity.setContentView(view);
        idle();
        return view;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the view, then the given button of the alert it opens. */
    protected static void clickAndAnswer(View view, int dialogButton) {
        // The alert read next is the latest one shown, which this click is expected to open.
        click(view);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(dialogButton).performClick();
        idle();
    }

    /** Drags from one x to another along the view, as a finger would. */
    protected static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and a y at the view's middle; the move and the up
        // follow at 100 and 200 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, view.getHeight() / 2f, 0));
        idle();
    }

    /** A finger's tap, which a disabled view ignores. */
    protected static void tap(View view) {
        // A drag of zero length, at the view's centre.
        drag(view, view.getWidth() / 2f, view.getWidth() / 2f);
    }

    /** The last posted event of the type, which must have been posted. */
    protected <E> E last(Class<E> type) {
        // Searched from the end, so the newest matching event wins.
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (type.isInstance(posted.get(i))) {
                return type.cast(posted.get(i));
            }
        }
        // The message lists what was posted, to show what the view posted instead.
        throw new AssertionError("No " + type.getSimpleName() + " posted; posted: " + posted);
    }

    protected int count(Class<?> type) {
        int count = 0;
        for (Object event : posted) {
            count += type.isInstance(event) ? 1 : 0;
        }
        return count;
    }
}

/*
 * Builds a settings screen with a header and a RecyclerView list. The header holds a boost toggle,
 * a circular countdown with an mm:ss label, and a current-trigger text. The list has five rows:
 * fan speed, two sensor links, silent hours and automatic cycles. setup must run after init and
 * before the other public methods, because it creates the header views, the shared item list and
 * the adapter those methods touch. User actions become EventBus events, and the host pushes
 * changes back through methods that edit list items and refresh the adapter. Boost runs on a
 * CountDownTimer that redraws the arc and label every 100 ms and shrinks the countdown frame away
 * when it finishes or is aborted.
 */
package com.component.svara.views.calima;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter.ITEM_TYPE;
import com.component.svara.adapters.MultiModeRecyclerViewAdapter.Item;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.LevelSelectedEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.events.TimeToSelectedEvent;
import com.component.svara.views.FanSpeedView;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.views.AutoResizeTextView;
import com.selvitia.utils.views.BaseView;
import com.selvitia.utils.views.CircularCountdownView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DraftShutterModeView extends BaseView
{
    private static final long BOOST_TIME = 900000;//15 minutes
    @BindView(R.id.calima_multi_mode_recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.calima_multi_mode_header_root_frame)
    public FrameLayout mHeaderRootFrame;

    private MultiModeRecyclerViewAdapter mAdapter;
    /**
     * Row order is fixed by setup and relied on elsewhere by index: 0 fan speed, 1 sensed
     * presence, 2 sensed humidity, 3 silent hours, 4 automatic cycles.
     */
    private List<Item> mDataSet;

    /**
     * Stays null until the first boost starts, which is why abortBoostAnimation checks it.
     */
    private CountDownTimer mBoostCountDownTimer;

    private FrameLayout mHeader;
    private RelativeLayout mCountDownFrame;
    private ToggleButton mBoostToggleButton;
    private CircularCountdownView mCircularCountDownView;
    private TextView mBoostTimeTextView;
    private AutoResizeTextView mCurrentTriggerText;

    public DraftShutterModeView(Context context)
    {
        super(context);
    }

    public DraftShutterModeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DraftShutterModeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context)
    {
        mContext = context;

        mRootView = inflate(mContext, R.layout.multi_mode_view, null);

        // The RecyclerView is used right after this call, so the @BindView fields must already be
        // filled once the root view is set.
        setRootView(mRootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void boostAnimationScaleDown()
    {
        Animation scaleDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_down_bounce);
        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The frame is hidden only after the shrink finishes, so it stays visible while it
                // animates out.
                mCountDownFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        mCountDownFrame.startAnimation(scaleDownAnimation);
    }

    private void boostAnimationScaleUp()
    {
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_up_bounce);

        // The frame is made visible before the animation starts, because an animation on a GONE
        // view would not be seen.
        mCountDownFrame.setVisibility(View.VISIBLE);

        mCountDownFrame.startAnimation(scaleUpAnimation);
    }

    private void setBoostTime(long currentClock)
    {
        // shift by one second so the display never shows a partially elapsed second as the lower value
        currentClock = currentClock + 1000;
        // Zero padding is chosen by hand. For example, 65,000 ms becomes 66,000 after the shift: 1
        // minute formats as 01, and 66 - 60 = 6 seconds formats as 06, giving 01:06.
        String minutesFormat = TimeUnit.MILLISECONDS.toMinutes(currentClock) < 10 ? "0%d" : "%d";
        String secondsFormat = TimeUnit.MILLISECONDS.toSeconds(currentClock) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentClock)) < 10 ? "0%d" : "%d";
        mBoostTimeTextView.setText(String.format(minutesFormat + ":" + secondsFormat,
                TimeUnit.MILLISECONDS.toMinutes(currentClock), TimeUnit.MILLISECONDS.toSeconds(currentClock) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentClock))));
    }

    private void setupHeader(boolean boostActive, int boostTime)
    {
        mHeader = (FrameLayout) inflate(mContext, R.layout.multi_mode_view_header, null);

        mCountDownFrame = (RelativeLayout) mHeader.findViewById(R.id.count_down_frame);

        mBoostToggleButton = (ToggleButton) mHeader.findViewById(R.id.boost_toggle_button);

        mCircularCountDownView = mHeader.findViewById(R.id.count_down_foreground);

        mBoostTimeTextView = mHeader.findViewById(R.id.boost_time_text_view);

        ImageView countDownBackground = mHeader.findViewById(R.id.count_down_background);
        countDownBackground.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.countdown_color), PorterDuff.Mode.SRC_ATOP);

        mCurrentTriggerText = mHeader.findViewById(R.id.current_trigger_text);

        // The toggle is checked before its listener is attached, so restoring an active boost does
        // not post a BoostEvent. boostTime arrives in seconds and is turned into milliseconds for
        // the countdown.
        if (boostActive)
        {
            mBoostToggleButton.setChecked(true);
            startBoostAnimationFrom(boostTime * 1000);
        }

        mBoostToggleButton.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            // CompoundButton calls this only when the checked state actually changes. That
            // includes programmatic unchecking from countDownFinish and unCheckBoostButton, which
            // then post BoostEvent(false).
            EventBus.getDefault().post(new BoostEvent(isChecked));
        });

        mHeaderRootFrame.addView(mHeader);
    }

    public void setup(boolean boostActive,
                      int boostDuration,
                      boolean silentHours,
                      boolean automaticCycles,
                      int timeFromSelection,
                      int timeToSelection,
                      int levelSelection,
                      int basicVentilationFanSpeed,
                      int sensedPresenceFanSpeed,
                      int sensedHumidityFanSpeed,
                      int unitSelection,
                      int basicVentilationLowestFanSpeed,
                      int basicVentilationHighestFanSpeed,
                      int sensedPresenceLowestFanSpeed,
                      int sensedPresenceHighestFanSpeed,
                      int sensedHumidityLowestFanSpeed,
                      int sensedHumidityHighestFanSpeed
                      )
    {
        // The header is built first so its views exist before anything else in the screen refers
        // to them.
        setupHeader(boostActive, boostDuration);
        mDataSet = new ArrayList<>();
        mDataSet.add(new Item(ITEM_TYPE.SECTION_NO_SWITCH,R.drawable.fan_speed, getResources().getString(R.string.fan_speed), null, false, timeFromSelection, timeToSelection, levelSelection, basicVentilationFanSpeed, basicVentilationLowestFanSpeed, basicVentilationHighestFanSpeed, null, null, null, null));
        mDataSet.add(new Item(ITEM_TYPE.SETTING_LINK, 0, getResources().getString(R.string.sensed_presence_category), () ->
        {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE));
        }, false, 0, timeToSelection, levelSelection, sensedPresenceFanSpeed, sensedPresenceLowestFanSpeed, sensedPresenceHighestFanSpeed, null, null, null, null));
        mDataSet.add(new Item(ITEM_TYPE.SETTING_LINK, 0, getResources().getString(R.string.sensed_humidity_category), () ->
        {
            EventBus.getDefault().post(new FanSpeedItemClicked(FanSpeedView.SENSOR_TYPE.SENSED_HUMIDITY));
        }, false, timeFromSelection, timeToSelection, levelSelection, sensedHumidityFanSpeed, sensedHumidityLowestFanSpeed, sensedHumidityHighestFanSpeed, null, null, null, null));
        // The silent hours switch only updates this row's flag and redraws, without posting an
        // event. The two spinner listeners that follow post the selected from and to positions.
        mDataSet.add(new Item(ITEM_TYPE.SECTION_TIME_SELECT, R.drawable.silent_hours, getResources().getString(R.string.silent_hours), null, silentHours, timeFromSelection, timeToSelection, levelSelection, 0, 0, 0, (buttonView, isChecked) ->
        {
            // size() - 2 is index 3, this row, as long as the list holds exactly the five rows
            // added here. mAdapter is assigned further down, but these listeners only run later,
            // after it exists.
            mDataSet.get(mDataSet.size() - 2).switchActivated = isChecked;
            mAdapter.notifyDataSetChanged();
        }, new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Expects the spinner's tag to be an Integer holding its last position. Spinners
                // fire onItemSelected for their initial selection as well, and this check posts
                // only when the position really changes.
                if ((Integer) parent.getTag() != position)
                {
                    parent.setTag(position);
                    mDataSet.get(mDataSet.size() - 2).timeFromSelection = position;
                    EventBus.getDefault().post(new TimeFromSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        }, new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if ((Integer) parent.getTag() != position)
                {
                    parent.setTag(position);
                    mDataSet.get(mDataSet.size() - 2).timeToSelection = position;
                    EventBus.getDefault().post(new TimeToSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        },null));
        mDataSet.add(new Item(ITEM_TYPE.SECTION_LEVEL_SELECT, R.drawable.automatic_cycles, getResources().getString(R.string.automatic_cycles), null, automaticCycles, timeFromSelection, timeToSelection, levelSelection, 0, 0, 0, (buttonView, isChecked) ->
        {
            // size() - 1 is index 4, the automatic cycles row.
            mDataSet.get(mDataSet.size() - 1).switchActivated = isChecked;
            // Turning cycles on writes level 1 to the fan, so the row shows level 1.
            if (isChecked) mDataSet.get(mDataSet.size() - 1).levelSelection = 0;
            mAdapter.notifyDataSetChanged();
        }, null, null, new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if ((Integer) parent.getTag() != position)
                {
                    parent.setTag(position);
                    mDataSet.get(mDataSet.size() - 1).levelSelection = position;
                    EventBus.getDefault().post(new LevelSelectedEvent(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        }));
        mAdapter = new MultiModeRecyclerViewAdapter(mContext, mDataSet);


        // The unit is applied before the adapter is attached, so the first layout already uses it.
        mAdapter.updateUnit(unitSelection);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setupUnit(int unitSelection)
    {
        // Needs setup to have run first, since mAdapter is created there.
        mAdapter.updateUnit(unitSelection);
    }

    public void startBoostAnimation()
    {
        startBoostAnimationFrom(BOOST_TIME);
    }

    private void startBoostAnimationFrom(long startTime)
    {
        // The arc and label are drawn once before the timer starts, because the first onTick only
        // comes after the timer begins running.
        setCircularCountDownViewAngle(startTime);
        setBoostTime(startTime);
        boostAnimationScaleUp();
        // Ticks every 100 ms for the given length. Each tick redraws both the arc and the label
        // through setCircularCountDownViewAngle.
        mBoostCountDownTimer = new CountDownTimer(startTime, 100)
        {
            public void onTick(long millisUntilFinished)
            {
                setCircularCountDownViewAngle(millisUntilFinished);
            }

            public void onFinish()
            {
                countDownFinish();
            }
        };
        mBoostCountDownTimer.start();
    }

    public void abortBoostAnimation()
    {
        // The frame shrinks even if no timer was ever started, and cancelling stops further ticks
        // and prevents onFinish.
        boostAnimationScaleDown();
        if (mBoostCountDownTimer != null)
            mBoostCountDownTimer.cancel();
    }

    public void unCheckBoostButton()
    {
        // If the button was checked, its listener fires and posts BoostEvent(false).
        mBoostToggleButton.setChecked(false);
    }

    private void setCircularCountDownViewAngle(long millisUntilFinished)
    {
        // 360 degrees spread over the 15-minute boost
        float angle = 0.0004f;
        // Worked example: halfway through a full boost, 450,000 ms × 0.0004 = 180 degrees. A start
        // time longer than 15 minutes gives an angle above 360.
        mCircularCountDownView.setAngle(((float) millisUntilFinished * angle));
        setBoostTime(millisUntilFinished);
    }

    private void countDownFinish()
    {
        // The arc and label are reset explicitly, because the last tick can leave a small
        // remaining value on screen.
        mCircularCountDownView.setAngle(0);
        mBoostTimeTextView.setText(R.string.time_midnight);
        // Unchecking here triggers the toggle listener, which tells subscribers the boost ended.
        mBoostToggleButton.setChecked(false);
        boostAnimationScaleDown();

    }

    public void setCurrentTrigger(String currentTrigger)
    {
        // Needs setup to have run first, since the header text view is looked up there.
        mCurrentTriggerText.setText(currentTrigger);
    }

    public void sensedPresenceFanSpeedChanged(int sensedPresenceFanSpeed)
    {
        // Index 1 is the sensed presence row. A full notifyDataSetChanged redraws every row with
        // the new value.
        mDataSet.get(1).fanSpeed = sensedPresenceFanSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void sensedHumidityFanSpeedChanged(int sensedHumidityFanSpeed)
    {
        // Index 2 is the sensed humidity row.
        mDataSet.get(2).fanSpeed = sensedHumidityFanSpeed;
        mAdapter.notifyDataSetChanged();
    }
}

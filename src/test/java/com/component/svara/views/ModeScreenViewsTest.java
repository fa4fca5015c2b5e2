/*
 * Tests each mode screen view by showing it with ViewTest.show, driving it with clicks, drags and
 * spinner selections, and reading back the events recorded from the default EventBus with last and
 * count. Each setup call restores stored values before any interaction. The sensor options test
 * checks the total recorded count to prove that those restores post nothing. Rows of the recycler
 * lists are reached through row and rowSwitch, which scroll the row into place and bind it before
 * looking it up.
 */
package com.component.svara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.component.svara.R;
import com.component.svara.SvaraDatabaseStorage;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.BasicVentilationWeekDaysChecked;
import com.component.svara.events.BasicVentilationWeekEndsChecked;
import com.component.svara.events.BoostEvent;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.DelayedStartChangedEvent;
import com.component.svara.events.DeleteEvent;
import com.component.svara.events.FanSpeedEvent;
import com.component.svara.events.FanSpeedItemClicked;
import com.component.svara.events.HeatDistributionFanSpeedAboveEvent;
import com.component.svara.events.HeatDistributionFanSpeedBelowEvent;
import com.component.svara.events.HumiditySensitivityChangedEvent;
import com.component.svara.events.OptionsClickedEvent;
import com.component.svara.events.PresenceSensitivityChangedEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.RunningTimeChangedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.SensorCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.events.TemperatureLimitSelectedEvent;
import com.component.svara.events.TestEvent;
import com.component.svara.events.TimeFromSelectedEvent;
import com.component.svara.views.calima.DraftShutterModeView;
import com.component.svara.views.calima.HeatDistributionModeView;
import com.component.svara.views.calima.MultiModeView;
import com.component.svara.views.calima.WallSwitchOptionsView;
import com.component.svara.views.calima.WallSwitchViewNoExtendedRuntime;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The views of the mode screens: each control posts the event its presenter subscribes to, and
 * restoring the stored values posts none.
 */
public class ModeScreenViewsTest extends ViewTest {

    @Test
    public void deviceSettingsPostTheUnitAndEachConfirmedAction() {
        // The view also writes the chosen unit to SvaraDatabaseStorage, which AppTest clears after
        // the test, so the second assertion sees only this click.
        DeviceSettingsView view = show(new DeviceSettingsView(activity));
        click(view.findViewById(R.id.show_lps));
        assertEquals(2, last(SelectedUnitChangedEvent.class).getUnit());
        assertEquals(2, SvaraDatabaseStorage.getInstance(activity).getActiveUnit());

        // The change name button has no confirmation dialog, so a plain click posts its event at
        // once.
        click(view.findViewById(R.id.device_settings_change_name_button));
        // clickAndAnswer presses the button, then answers the alert it opened, so each reset event
        // is posted only after the positive answer.
        clickAndAnswer(view.findViewById(R.id.device_settings_reset_values_button), DialogInterface.BUTTON_POSITIVE);
        clickAndAnswer(view.findViewById(R.id.device_settings_reset_button), DialogInterface.BUTTON_POSITIVE);
        // A negative answer dismisses the delete alert without posting, which the zero count
        // proves before the positive answer posts the only DeleteEvent.
        clickAndAnswer(view.findViewById(R.id.device_settings_delete_button), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, count(DeleteEvent.class));
        clickAndAnswer(view.findViewById(R.id.device_settings_delete_button), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, count(ChangeNameClickedEvent.class));
        assertEquals(1, count(ResetValuesEvent.class));
        assertEquals(1, count(ResetEvent.class));
        assertEquals(1, count(DeleteEvent.class));
    }

    @Test
    public void sensorOptionsPostOnlyTheUsersChoices() {
        SensedHumidityOptionsView humidity = show(new SensedHumidityOptionsView(activity));
        // The stored sensitivity 2 is selected without posting, so the later click on the high
        // button is the only humidity event and carries 3.
        humidity.setup(2);
        click(humidity.findViewById(R.id.high_sensitivity_radio_button));
        assertEquals(3, last(HumiditySensitivityChangedEvent.class).getSensitivity());

        SensedPresenceOptionsView presence = show(new SensedPresenceOptionsView(activity));
        // The stored values selected here post nothing. Only the three clicks below post, and each
        // event carries the value of the clicked button.
        presence.setup(1, 15, 5);
        click(presence.findViewById(R.id.no_detection_radio_button));
        click(presence.findViewById(R.id.running_time_thirty_minutes_radio_button));
        click(presence.findViewById(R.id.delayed_start_ten_minutes_radio_button));
        assertEquals(0, last(PresenceSensitivityChangedEvent.class).getSensitivity());
        assertEquals(30, last(RunningTimeChangedEvent.class).getRunningTime());
        assertEquals(10, last(DelayedStartChangedEvent.class).getDelayedStart());

        WallSwitchOptionsView wallSwitch = show(new WallSwitchOptionsView(activity));
        // WallSwitchOptionsView posts the same RunningTimeChangedEvent type as the presence view,
        // so last sees the 60 from this click and not the earlier 30.
        wallSwitch.setup(10);
        click(wallSwitch.findViewById(R.id.extended_runtime_sixty_minutes_radio_button));
        assertEquals(60, last(RunningTimeChangedEvent.class).getRunningTime());

        BasicVentilationOptionsView basic = show(new BasicVentilationOptionsView(activity));
        // setup(true, false) leaves weekdays on and weekends off, so one click on each switch
        // gives false and true.
        basic.setup(true, false);
        // The switch is the first child of its frame, as in rowSwitch below.
        click(((ViewGroup) basic.findViewById(R.id.weekdays_switch_frame)).getChildAt(0));
        click(((ViewGroup) basic.findViewById(R.id.weekends_switch_frame)).getChildAt(0));
        assertFalse(last(BasicVentilationWeekDaysChecked.class).getChecked());
        // The seven clicks in this test are one for humidity, three for presence, one for the wall
        // switch and two for basic ventilation, which is the total checked below.
        assertTrue(last(BasicVentilationWeekEndsChecked.class).getChecked());

        // One event per click; the stored values set up above posted nothing.
        assertEquals(7, posted.size());
    }

    @Test
    public void fanSpeedSliderPostsTheChosenSpeedAndStartsTheLiveTest() {
        FanSpeedView view = show(new FanSpeedView(activity));
        // Before any drag the text shows the stored 1500. A drag to the bar's right end then gives
        // 2400, the last setup argument.
        view.setup(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE, 1500, 1, 975, 2400);
        assertEquals("1500 rpm", ((TextView) view.findViewById(R.id.fan_speed_text)).getText().toString());

        View fan = view.findViewById(R.id.fan_speed_animation_image_animation);
        // The background is kept to show that a speed change swaps the animation drawable, not
        // just the text.
        Drawable slowFan = fan.getBackground();
        assertNotNull(slowFan);

        View seekBar = view.findViewById(R.id.fan_speed_seek_bar);
        // drag sends down, move and up from the bar's middle to its right edge, so the slider
        // lands on its highest value.
        drag(seekBar, seekBar.getWidth() / 2f, seekBar.getWidth());
        assertNotSame(slowFan, fan.getBackground());
        assertEquals(2400, last(FanSpeedEvent.class).getFanSpeed());
        assertEquals(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE, last(FanSpeedEvent.class).getSensorType());
        // Moving the slider also starts the live test: it posts an active TestEvent and shows the
        // live testing text.
        assertTrue(last(TestEvent.class).getActive());
        assertEquals("2400 rpm", ((TextView) view.findViewById(R.id.fan_speed_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.fan_speed_live_testing_text).getVisibility());

        // The options event carries the sensor type given to setup, so the presenter knows which
        // options to open.
        click(view.findViewById(R.id.fan_speed_options_button));
        assertEquals(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE, last(OptionsClickedEvent.class).getSensorType());

        // The wall switch without extended runtime has no options.
        View plain = show(new WallSwitchViewNoExtendedRuntime(activity));
        assertEquals(View.GONE, plain.findViewById(R.id.fan_speed_options_button).getVisibility());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void heatDistributionPostsBothSpeedsAndTheLimitInCelsius() {
        HeatDistributionModeView view = show(new HeatDistributionModeView(activity));
        view.setup(20, 1500, 2000, 1, 975, 2400, 975, 2400);
        // The spinner's selection is applied through the main looper, so it is only read after
        // idling.
        idle();
        Spinner temperature = view.findViewById(R.id.heat_distribution_temperature_spinner);
        // The stored limit 20 °C appears as 20 × 9/5 + 32 = 68 °F.
        assertEquals("68°F", temperature.getSelectedItem());

        View above = view.findViewById(R.id.heat_distribution_above_seek_bar);
        drag(above, above.getWidth() / 2f, above.getWidth());
        assertEquals(2400, last(HeatDistributionFanSpeedAboveEvent.class).getAboveFanSpeed());
        // The lowest steps of the bar below the limit switch the fan off.
        View below = view.findViewById(R.id.heat_distribution_below_seek_bar);
        drag(below, below.getWidth() / 2f, 0);
        assertEquals(0, last(HeatDistributionFanSpeedBelowEvent.class).getBelowFanSpeed());

        // The last spinner entry posts 35, so the event carries the limit in °C, here 35 °C shown
        // as 95 °F, whatever unit the spinner displays.
        temperature.setSelection(temperature.getCount() - 1);
        idle();
        assertEquals(35, last(TemperatureLimitSelectedEvent.class).getTemperature());
    }

    @Test
    public void multiModeListPostsBoostSwitchesAndChoices() {
        MultiModeView view = show(new MultiModeView(activity));
        view.setup(false, 0, true, false, false, 22, 7, 0, 1200, 1500, 1800, 1, 975, 2400, 975, 2400, 975, 2400);
        idle();
        RecyclerView list = view.findViewById(R.id.calima_multi_mode_recycler_view);
        // With the sensors on, the list holds six rows.
        assertEquals(6, list.getAdapter().getItemCount());

        click(view.findViewById(R.id.boost_toggle_button));
        assertTrue(last(BoostEvent.class).getActive());

        // Row 1 with the sensors on opens the basic ventilation fan speed.
        click(row(list, 1));
        assertEquals(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION, last(FanSpeedItemClicked.class).getSensorType());

        // Sensors off: the three sensor rows give way to one fan speed row.
        click(rowSwitch(list, 0));
        // The adapter rebuilds its rows after the switch event, so the count is read only after
        // idling: 6 − 3 + 1 = 4 rows.
        idle();
        assertFalse(last(SensorCheckedEvent.class).getChecked());
        assertEquals(4, list.getAdapter().getItemCount());
        // The same position now holds the single fan speed row that is used while the sensors are
        // off.
        click(row(list, 1));
        assertEquals(FanSpeedView.SENSOR_TYPE.BASIC_VENTILATION_SENSOR_OFF, last(FanSpeedItemClicked.class).getSensorType());

        // After the rebuild, silent hours sits at row 2 and automatic cycles at row 3.
        click(rowSwitch(list, 2));
        assertTrue(last(SilentHoursCheckedEvent.class).getChecked());
        ((Spinner) row(list, 2).findViewById(R.id.time_spinner_from)).setSelection(23, false);
        // The spinner's selection listener runs on the main looper, so idling is needed before the
        // TimeFromSelectedEvent exists.
        idle();
        assertEquals(23, last(TimeFromSelectedEvent.class).getSelection());
        click(rowSwitch(list, 3));
        assertTrue(last(AutomaticCyclesCheckedEvent.class).getChecked());
    }

    @Test
    public void draftShutterListPostsBoostAndOpensTheSensorSpeeds() {
        DraftShutterModeView view = show(new DraftShutterModeView(activity));
        view.setup(false, 0, false, false, 22, 7, 0, 1200, 1500, 1800, 1, 975, 2400, 975, 2400, 975, 2400);
        idle();
        RecyclerView list = view.findViewById(R.id.calima_multi_mode_recycler_view);

        click(view.findViewById(R.id.boost_toggle_button));
        assertTrue(last(BoostEvent.class).getActive());
        // Row 1 of the draft shutter list shows the presence speed, 1500 rpm here, and clicking it
        // opens that sensor's fan speed.
        assertEquals("1500 rpm", ((TextView) row(list, 1).findViewById(R.id.text_view_right)).getText().toString());
        click(row(list, 1));
        assertEquals(FanSpeedView.SENSOR_TYPE.SENSED_PRESENCE, last(FanSpeedItemClicked.class).getSensorType());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the list is
     * scrolled to the position and idled first.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each switch row keeps its switch as the first child of switch_frame, the view that posts the
     * checked event when clicked.
     */
    private static View rowSwitch(RecyclerView list, int position) {
        return ((ViewGroup) row(list, position).findViewById(R.id.switch_frame)).getChildAt(0);
    }
}

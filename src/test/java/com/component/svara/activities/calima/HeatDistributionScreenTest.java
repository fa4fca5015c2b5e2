package com.component.svara.activities.calima;

import static com.component.svara.acdeviceconnection.MainLoop.runUntil;

import android.view.View;
import android.widget.Spinner;

import com.component.svara.R;
import com.component.svara.acdeviceconnection.utils.PaxUuid;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

public class HeatDistributionScreenTest extends ModeScreenTest {

    @Test
    @Config(qualifiers = "en-rGB")
    public void theLimitAndBothSpeedsReachTheFan() {
        // Set before open saves the fan, so the saved fan's speeds show in rpm.
        unit = 1;
        HeatDistributionActivity screen = open(4);
        assertShows(screen, "Bathroom\n22°C\n975 rpm\n2400 rpm");
        // Opening, the screen writes the limit it shows, each write queued from an io thread of its
        // own; the user moves a bar only a moment later, so a late opening write cannot overwrite it.
        long opened = System.nanoTime();
        runUntil("a moment", () -> System.nanoTime() - opened > TimeUnit.MILLISECONDS.toNanos(500));
        View above = screen.findViewById(R.id.heat_distribution_above_seek_bar);
        slide(above, above.getWidth());
        // 0xE8, 0x03 and 0x60, 0x09 are 1000 and 2400 little-endian, as shorts(1000, 2400) gives;
        // the first byte is the 22 °C limit.
        awaitFan(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR, 22, 0xE8, 0x03, 0x60, 0x09);
        awaitFan(PaxUuid.CHARACTERISTIC_BOOST, 1, 0x60, 0x09, 0x84, 0x03);
        View below = screen.findViewById(R.id.heat_distribution_below_seek_bar);
        slide(below, 0);
        awaitFan(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR, 22, 0, 0, 0x60, 0x09);
        Spinner temperature = (Spinner) screen.findViewById(R.id.heat_distribution_temperature_spinner);
        // The last spinner entry is 35 °C, and only the first byte changes.
        temperature.setSelection(temperature.getCount() - 1);
        awaitFan(PaxUuid.CHARACTERISTIC_TEMP_HEAT_DISTRIBUTOR, 35, 0, 0, 0x60, 0x09);
        runUntil("the new limit", () -> text(screen).contains("35°C"));
    }
}

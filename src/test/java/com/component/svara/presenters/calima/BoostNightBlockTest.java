/*
 * Checks that the presenter blocks boost during night hours that run past midnight, up to their
 * end minute. It does so by pinning the default time zone so that local time reads 06:15.
 */
package com.component.svara.presenters.calima;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvitia.wrapper.AppTest;

import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class BoostNightBlockTest extends AppTest {

    @Test
    public void aBlockOverMidnightHoldsUntilItsEndMinute() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is 06:15 now.
        long day = TimeUnit.DAYS.toMillis(1);
        // The zone offset is 06:15 in milliseconds minus the current time of day in UTC, which
        // makes local time 06:15. The finally block restores the zone for later tests.
        TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.MINUTES.toMillis(6 * 60 + 15) - System.currentTimeMillis() % day), "06:15"));
        try {
            CalimaBasePresenter<Object> presenter = new CalimaBasePresenter<>();
            // Hours from 22:00 to 06:30 include 06:15, so boost is blocked. When they end at 06:10
            // they are over, and when they are switched off they do not block.
            assertTrue(presenter.shouldBoostBeBlockedByNightTime(true, 22, 0, 6, 30));
            assertFalse(presenter.shouldBoostBeBlockedByNightTime(true, 22, 0, 6, 10));
            assertFalse(presenter.shouldBoostBeBlockedByNightTime(false, 22, 0, 6, 30));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Checks CourseCountdown and NetworkUtils.setEndtime against the live clock, building each time
 * with the same minute-precision format the code reads.
 */
package com.mivalix.yzgkj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** The countdown reads "year-month-day hour:minute" (seconds ignored) against the clock. */
public class CourseCountdownTest {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Test
    public void timeLeftUntilTheBeginAndTheEnd() throws Exception {
        String begin = FORMAT.format(new Date(System.currentTimeMillis() + 2 * 3600_000L));
        // Formatting drops the seconds, so the expected wait runs from the truncated time: at
        // 10:15:40 the begin is 12:15, a wait of 1 h 59 min 20 s.
        long expected = FORMAT.parse(begin).getTime() - System.currentTimeMillis();
        CourseCountdown countdown = new CourseCountdown(begin + ":00");
        countdown.setCourseBeginTime();
        // Up to 1000 ms of difference is allowed for time that passes between the two clock reads.
        assertEquals(expected, countdown.timeZone, 1000);
        // Truncation keeps the wait at or under two hours while staying well over one.
        assertTrue(countdown.timeZone > 3600_000L && countdown.timeZone <= 2 * 3600_000L);

        String ended = FORMAT.format(new Date(System.currentTimeMillis() - 120_000L));
        // An end two minutes in the past gives a negative result, and a future end gives a
        // positive one.
        assertTrue(NetworkUtils.setEndtime(countdown, ended) < 0);
        assertTrue(NetworkUtils.setEndtime(countdown, begin) > 0);
        // A text that does not parse gives 0 rather than an exception.
        assertEquals(0, new CourseCountdown("soon").millisUntil("soon"));
    }
}

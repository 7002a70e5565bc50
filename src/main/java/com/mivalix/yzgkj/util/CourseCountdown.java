/*
 * Turns a lesson time string into the milliseconds left, parsed in the device's default time zone.
 * setCourseBeginTime stores the result in the public timeZone field for callers to read.
 */
package com.mivalix.yzgkj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Counts down to a lesson given as "year-month-day hour:minute" (seconds, if any, are ignored).
 * timeZone holds the milliseconds left until the lesson begins; it is 0 or less once it has
 * begun.
 */
public class CourseCountdown {
	private final String courseBeginTime;
	public long timeZone;

	public CourseCountdown(String dateTime) {
		this.courseBeginTime = dateTime;
	}

	/**
	 * Sets timeZone from the clock to the time left until the lesson begins.
	 */
	public void setCourseBeginTime() {
		timeZone = millisUntil(courseBeginTime);
	}

	/**
	 * Milliseconds from now until a "year-month-day hour:minute" time, negative once it is past;
	 * 0 for a time that cannot be read.
	 */
	public long millisUntil(String dateTime) {
		try {
			// A lesson 90 seconds away gives about 90000, and one that began a minute ago gives
			// about -60000.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime).getTime()
					- System.currentTimeMillis();
		} catch (ParseException e) {
			// An unreadable time therefore looks like a lesson starting right now.
			return 0;
		}
	}
}

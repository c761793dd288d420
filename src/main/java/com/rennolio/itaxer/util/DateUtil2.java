package com.rennolio.itaxer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times. The server sends Unix seconds ("ctime", "time").
 */
public class DateUtil2 {

	/**
	 * A new format is made per call because SimpleDateFormat is not thread-safe.
	 */
	private static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * Seconds as "yyyy-MM-dd HH:mm:ss", the form DateUtil reads.
	 */
	public static String formatTimestamp(long seconds) {
		// Multiplied in long, e.g. 1500000000 s gives 1500000000000 ms, then formatted in the
		// device's time zone.
		return format(seconds * 1000, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Seconds as "yyyy-MM-dd HH:mm".
	 */
	public static String formatTime(long seconds) {
		return format(seconds * 1000, "yyyy-MM-dd HH:mm");
	}

	public static String formatDateTime(long seconds) {
		return formatTime(seconds);
	}

	/**
	 * Seconds as "yyyy-MM-dd".
	 */
	public static String format(long seconds) {
		return format(seconds * 1000, "yyyy-MM-dd");
	}
}

package com.rennolio.itaxer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the "yyyy-MM-dd HH:mm:ss" text of DateUtil2 for display.
 */
public class DateUtil {

	private static final long MINUTE = 60 * 1000L;

	private static final long HOUR = 60 * MINUTE;

	/**
	 * "刚刚", "5分钟前", "3小时前", "昨天", or the date for anything older; text that does not parse
	 * is returned as it is.
	 */
	public static String formatRelativeTime(String time) {
		if (time == null) {
			return "";
		}
		long millis;
		try {
			// A new format is made per call because SimpleDateFormat is not thread-safe. It parses
			// in the device's time zone.
			millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return time;
		}
		// A time in the future gives a negative diff and reads as "刚刚".
		long diff = System.currentTimeMillis() - millis;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			// Whole minutes, rounded down, e.g. 150000 ms gives "2分钟前".
			return diff / MINUTE + "分钟前";
		} else if (diff < 24 * HOUR) {
			return diff / HOUR + "小时前";
		} else if (diff < 48 * HOUR) {
			// "昨天" covers 24 to 48 hours ago, not the calendar day before.
			return "昨天";
		}
		return selectDate(time);
	}

	/**
	 * The date part, "yyyy-MM-dd".
	 */
	public static String selectDate(String time) {
		if (time == null || time.length() < 10) {
			return time;
		}
		return time.substring(0, 10);
	}
}

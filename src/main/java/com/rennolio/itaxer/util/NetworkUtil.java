package com.rennolio.itaxer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Network state, request parameter text and the checks and formats of the input forms.
 */
public class NetworkUtil {

	/**
	 * Eleven digits: 1, then 3 to 9, then nine more. For example, 13800138000 matches.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * The domain needs at least one dot, so user@localhost fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The text the request signature is computed over: "k=v" pairs sorted by key and joined by
	 * "&", null values as empty, any "sig" entry left out; e.g. {b=2, a=1} gives "a=1&b=2".
	 */
	public static String joinParams(Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		// TreeMap sorts keys by String.compareTo, so upper-case keys come before lower-case ones.
		// A null key throws.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			// Skipped so that a map already carrying its signature still gives the same text.
			if ("sig".equals(entry.getKey())) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=');
			builder.append(entry.getValue() == null ? "" : entry.getValue());
		}
		return builder.toString();
	}

	public static String joinPlatformParams(Map<String, String> params) {
		return joinParams(params);
	}

	/**
	 * The url with its params as a query, for the request log.
	 */
	public static String appendParams(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder(url);
		// An existing query is continued with & rather than a second ?.
		builder.append(url.contains("?") ? '&' : '?');
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Values are appended as they are, without URL encoding, and null prints as "null".
			builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		// Drops the last &. With no params it drops the added ? or &, e.g. "u" with {} gives "u".
		return builder.substring(0, builder.length() - 1);
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over month and year ends, e.g. Jan 31 plus 1 is Feb 1. Negative days go
		// back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * The current time as yyyyMMddHHmmssSSS, for file names.
	 */
	public static String getTimestamp() {
		// Millisecond resolution: two calls within the same millisecond give the same text.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
	}

	public static String newFileId() {
		return getTimestamp();
	}

	/**
	 * An 11-digit mainland mobile number starting with 13 to 19.
	 */
	public static boolean isMobileNumber(String phone) {
		// Blanks at the ends are ignored but inner ones are not, so "138 0013 8000" fails.
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}

	public static boolean isPhoneNumber(String phone) {
		return isMobileNumber(phone);
	}

	public static boolean isPhoneValid(String phone) {
		return isMobileNumber(phone);
	}

	public static boolean isEmailValid(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * Drops the blanks of a phone text and groups an 11-digit number as "138 0013 8000"; applying
	 * it twice gives the same text.
	 */
	public static String formatPhoneText(String phone) {
		String digits = phone == null ? "" : phone.replaceAll("\\s", "");
		// Any other length, or non-digits, comes back with only the blanks removed.
		if (digits.length() == 11 && TextUtils.isDigitsOnly(digits)) {
			return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
		}
		return digits;
	}

	public static String convertPhoneText(String phone) {
		return formatPhoneText(phone);
	}

	/**
	 * The server's info text as plain text: HTML tags dropped, entities decoded, "null" as empty.
	 */
	public static String formatInfo(String info) {
		// The text "null" reads as empty, just like null and "".
		if (TextUtils.isEmpty(info) || "null".equals(info)) {
			return "";
		}
		// fromHtml can turn tags into line breaks, and trim removes those at the ends.
		return Html.fromHtml(info).toString().trim();
	}
}

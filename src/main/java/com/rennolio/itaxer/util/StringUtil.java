package com.rennolio.itaxer.util;

/**
 * Text helpers of the capture screen.
 */
public class StringUtil {

	public static String getTimeStamp() {
		return NetworkUtil.getTimestamp();
	}

	/**
	 * HTML is stripped and the text "null" reads as empty, as in NetworkUtil.formatInfo.
	 */
	public static String toDisplayText(String text) {
		return NetworkUtil.formatInfo(text);
	}
}

/*
 * Thin wrappers that write a tagged message to the Android log at info, debug or error level.
 */
package com.rennolio.itaxer.util;

import android.util.Log;

/**
 * Log output of the app.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}

/*
 * Wraps the private shared-preferences file "etaxer" behind a singleton obtained with getInstance.
 * Reads fall back to a default, an empty string for getString(key). Each write opens its own
 * editor and commits it. Many methods are aliases, and the boolean overloads of putString and put
 * store a boolean, not a string.
 */
package com.rennolio.itaxer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file: login state, user, city, domain and push binding.
 */
public class PreferenceHelper {

	/**
	 * Cached instance, replaced whenever getInstance sees a different application context.
	 */
	private static PreferenceHelper instance;

	private Context appContext;

	private SharedPreferences preferences;

	private PreferenceHelper(Context appContext) {
		this.appContext = appContext;
		preferences = appContext.getSharedPreferences("etaxer", Context.MODE_PRIVATE);
	}

	/**
	 * One instance per application; a new application (as in each Robolectric test) gets a new one.
	 */
	public static synchronized PreferenceHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Falls back to the given context when it reports no application context.
		if (appContext == null) {
			appContext = context;
		}
		// Compared by identity, so a different application context object gets a fresh instance
		// with its own preferences handle.
		if (instance == null || instance.appContext != appContext) {
			instance = new PreferenceHelper(appContext);
		}
		return instance;
	}

	/**
	 * A missing key reads as an empty string.
	 */
	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public String getStringWithDefault(String key, String defValue) {
		return getString(key, defValue);
	}

	public String getStringOrDefault(String key, String defValue) {
		return getString(key, defValue);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public String get(String key) {
		return getString(key);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread before returning; its boolean result
		// is not used.
		preferences.edit().putString(key, value).commit();
	}

	public void putString(String key, boolean value) {
		putBoolean(key, value);
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public void putValue(String key, String value) {
		putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}

	public void clear() {
		preferences.edit().clear().commit();
	}
}

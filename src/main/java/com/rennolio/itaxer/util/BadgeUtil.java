package com.rennolio.itaxer.util;

import android.app.Activity;
import android.view.View;

/**
 * The "new" badge of a feature: shown on the first visit, which sets the key, and hidden after.
 */
public class BadgeUtil {

	public static void setBadge(Activity activity, int viewId, int drawableId,
			PreferenceHelper prefs, String key) {
		View view = activity.findViewById(viewId);
		// Without a badge view in this layout nothing is shown and the key stays unset.
		if (view == null) {
			return;
		}
		// The key is written on the first call, so the badge shows once per key and stays hidden
		// on every later visit.
		if (prefs.getBoolean(key, false)) {
			view.setVisibility(View.GONE);
		} else {
			view.setBackgroundResource(drawableId);
			view.setVisibility(View.VISIBLE);
			prefs.putBoolean(key, true);
		}
	}

	public static void bindBadge(Activity activity, int viewId, int drawableId,
			PreferenceHelper prefs, String key) {
		setBadge(activity, viewId, drawableId, prefs, key);
	}
}

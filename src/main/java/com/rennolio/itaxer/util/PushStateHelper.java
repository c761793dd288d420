package com.rennolio.itaxer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The push binding state and the push keys in the manifest's meta-data.
 */
public class PushStateHelper {

	/**
	 * True once the push receiver has saved the user id of a bind result.
	 */
	public static boolean hasBind(Context context) {
		// A missing or empty userId reads as not bound.
		return !TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString("userId"));
	}

	/**
	 * The application meta-data value under the name, or null.
	 */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing name both give null.
			if (info.metaData == null || info.metaData.get(name) == null) {
				return null;
			}
			// Numeric meta-data comes back as a number, so String.valueOf turns it into text, e.g.
			// 123 gives "123".
			return String.valueOf(info.metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}

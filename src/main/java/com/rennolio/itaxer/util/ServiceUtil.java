package com.rennolio.itaxer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service again and again through AlarmManager, and stops that.
 */
public class ServiceUtil {

	/**
	 * Starts the intent's service now and every given number of seconds after; without an
	 * intent, one for the class and action is used.
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls,
			String action, Intent intent) {
		if (intent == null) {
			intent = new Intent(context, cls).setAction(action);
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, an intent with the same action and
		// component reuses the earlier PendingIntent, so there is one alarm per class and action.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device. The first alarm fires one interval from now
		// because the service is started directly below.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + seconds * 1000L, seconds * 1000L, pendingIntent);
		context.startService(intent);
	}

	/**
	 * Cancels the repeating start made with the same class and action, and stops the service.
	 */
	public static void stopService(Context context, Class<?> cls, String action) {
		// This must match the polling intent in action and component, or the alarm is not found.
		Intent intent = new Intent(context, cls).setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent);
		// Also drops the PendingIntent itself, so a later start builds a fresh one.
		pendingIntent.cancel();
		context.stopService(intent);
	}
}

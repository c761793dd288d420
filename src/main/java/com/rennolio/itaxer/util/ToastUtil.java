/*
 * Shows custom toasts with an optional icon over white text on a rounded translucent black panel,
 * plus a plain text toast. The static toast field holds at most one of them, and each show cancels
 * the previous toast first. It also keeps an 800 ms tap guard and downloads an image into a bitmap
 * through HttpUtil.
 */
package com.rennolio.itaxer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Toasts with an icon above the text, and the double-tap guard.
 */
public class ToastUtil {

	private static Toast toast;

	private static long lastClickTime;

	public static void showToast(Context context, String text, int iconRes, int duration) {
		// 16dp in pixels, halved for the corner radius; at density 2.0 that is 32 px padding and a
		// 16 px radius.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xcc000000);
		background.setCornerRadius(padding / 2);
		layout.setBackground(background);
		// A zero resource id means no icon, only the text.
		if (iconRes != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconRes);
			layout.addView(icon);
		}
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);

		hideToast();
		// The Toast is made with the application context while its views use the given context;
		// setView replaces the standard text layout with the panel.
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void show(Context context, String text, int iconRes, int duration) {
		showToast(context, text, iconRes, duration);
	}

	public static void showImageToast(Context context, String text, int iconRes, int duration) {
		showToast(context, text, iconRes, duration);
	}

	public static void showToast(Context context, String text) {
		hideToast();
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void hideToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * True when less than 800 ms passed since the last tap that was let through.
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Only a tap that is let through moves lastClickTime, so taps at 0, 500 and 1000 ms give
		// false, true, false.
		if (now - lastClickTime < 800) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Downloads and decodes an image; null when it cannot be had. Not for the main thread.
	 */
	public static Bitmap loadBitmap(String url) {
		InputStream in = HttpUtil.openStream(url);
		if (in == null) {
			return null;
		}
		try {
			// decodeStream gives null when the bytes are not an image; the stream is closed either
			// way.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

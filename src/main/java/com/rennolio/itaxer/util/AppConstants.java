package com.rennolio.itaxer.util;

import android.os.Environment;

import com.rennolio.itaxer.R;

/**
 * Storage folders under sdcard/etaxer, the invoice city choices and the invoice row colours.
 */
public class AppConstants {

	/**
	 * Computed once when the class loads.
	 */
	public static final String appRootPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/etaxer";

	public static final String avatarPath = appRootPath + "/avatar";

	public static final String tmpImagePath = appRootPath + "/tmp";

	public static final String audioRecorderPath = appRootPath + "/audio";

	public static final String detectImagePath = appRootPath + "/detect";

	/**
	 * The cities of Anhui, whose invoices (codes starting 134) ask for one; regionCodes holds
	 * the value sent for the name at the same index.
	 */
	public static final String[] cityNames = { "合肥市", "芜湖市", "蚌埠市", "淮南市", "马鞍山市",
			"淮北市", "铜陵市", "安庆市", "黄山市", "滁州市", "阜阳市", "宿州市", "六安市", "亳州市",
			"池州市", "宣城市", "其他" };

	/**
	 * Same length and order as cityNames, so "other" pairs with "其他".
	 */
	public static final String[] regionCodes = { "340100", "340200", "340300", "340400",
			"340500", "340600", "340700", "340800", "341000", "341100", "341200", "341300",
			"341500", "341600", "341700", "341800", "other" };

	public static final int[] iconIds = { R.drawable.invoice_color_blue,
			R.drawable.invoice_color_green, R.drawable.invoice_color_orange,
			R.drawable.invoice_color_red };
}

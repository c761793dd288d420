package com.rennolio.itaxer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decoding and scaling of local pictures.
 */
public class BitmapUtil {

	/**
	 * Options for the image loader and local decoding: RGB_565, half the memory of ARGB_8888.
	 */
	public static BitmapFactory.Options getDecodingOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	/**
	 * The picture at the path, or null when it is missing or not an image.
	 */
	public static Bitmap decodeFile(String path) {
		if (path == null) {
			return null;
		}
		// Null when the file is missing or cannot be decoded. RGB_565 has no alpha, so transparent
		// areas come out opaque.
		return BitmapFactory.decodeFile(path, getDecodingOptions());
	}

	public static Bitmap decodeFile(File file) {
		return file == null ? null : decodeFile(file.getPath());
	}

	public static Bitmap decodeBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		// The true flag turns on filtering. The aspect ratio is not kept, because the caller
		// chooses both sides.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return scale(bitmap, width, height);
	}
}

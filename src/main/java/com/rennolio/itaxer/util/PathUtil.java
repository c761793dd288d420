package com.rennolio.itaxer.util;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind an image picked from the gallery.
 */
public class PathUtil {

	public static String getPath(Context context, Uri uri) {
		String path = FileUtil.getFilePath(uri);
		if (path == null) {
			path = FileUtil.getPathFromUri(context, uri);
		}
		return path;
	}
}

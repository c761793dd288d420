package com.rennolio.itaxer.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Storage state, folders, saved pictures and the paths behind picked images.
 */
public class FileUtil {

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isStorageReady() {
		return isExternalStorageMounted();
	}

	public static void ensureDirectory(String path) {
		File dir = new File(path);
		// An existing folder is left as it is; mkdirs also creates any missing parent folders.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static void createDirectory(String path) {
		ensureDirectory(path);
	}

	public static void deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children go first because File.delete fails on a non-empty folder; listFiles gives null
		// for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 to the given path.
	 */
	public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			// Closing in finally releases the file even when compress throws; an IOException from
			// opening or closing reaches the caller.
			out.close();
		}
		return file;
	}

	/**
	 * The path of a file:// uri, or null for other uris.
	 */
	public static String getFilePath(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	public static String getPathFromSdcardUri(Uri uri) {
		return getFilePath(uri);
	}

	/**
	 * The file behind a content:// uri of the media store, or null when it has none.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor means the resolver could not answer the query, so there is no path to
		// return.
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the result has no DATA
				// column; the finally still closes the cursor.
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	public static String queryFilePath(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}

	/**
	 * Extracts every entry of the archive under the target folder.
	 */
	public static void unzip(File zip, String targetDir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are resolved relative to targetDir, so "a/b.txt" becomes
				// targetDir/a/b.txt.
				File target = new File(targetDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made here as well, because an archive need not hold directory
				// entries before its files.
				target.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}

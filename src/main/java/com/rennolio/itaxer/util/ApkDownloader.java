/*
 * downloadApk streams the URL into appRootPath as name.apk while moving the progress dialog.
 * installApk then hands the finished file to the package installer through a view intent.
 */
package com.rennolio.itaxer.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package and hands it to the package installer.
 */
public class ApkDownloader {

	/**
	 * Saves the package as name.apk under the app folder, showing progress in kilobytes. Not for
	 * the main thread.
	 */
	public static File downloadApk(String name, ProgressDialog progressDialog, String url)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("download failed: " + connection.getResponseCode());
		}
		// Progress is counted in whole kilobytes, so a 5,242,880-byte file gives a maximum of
		// 5120. An unknown length (-1) gives 0 by integer division.
		progressDialog.setMax(connection.getContentLength() / 1024);
		FileUtil.ensureDirectory(AppConstants.appRootPath);
		File file = new File(AppConstants.appRootPath, name + ".apk");
		InputStream in = connection.getInputStream();
		// FileOutputStream replaces any earlier file of the same name.
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			long total = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				progressDialog.setProgress((int) (total / 1024));
			}
		} finally {
			// Both streams are closed even when a read or write fails, and the exception still
			// propagates.
			out.close();
			in.close();
		}
		return file;
	}

	public static void installApk(File file, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}

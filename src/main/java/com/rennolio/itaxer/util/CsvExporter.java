package com.rennolio.itaxer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the invoice history table that the server prepared as a CSV file.
 */
public class CsvExporter {

	/**
	 * Downloads the url to dir + fileName; 0 on success, 1 when nothing could be had. Not for
	 * the main thread.
	 */
	public int export(String url, String dir, String fileName) {
		InputStream in = HttpUtil.openStream(url);
		if (in == null) {
			return 1;
		}
		try {
			FileUtil.ensureDirectory(dir);
			// The name is appended with no separator, so dir must end with one, e.g. "/sdcard/x/"
			// + "a.csv".
			OutputStream out = new FileOutputStream(new File(dir + fileName));
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		} finally {
			// The download stream is closed on every path. The file stream is closed by its own
			// finally above.
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

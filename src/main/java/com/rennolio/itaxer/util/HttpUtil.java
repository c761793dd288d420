package com.rennolio.itaxer.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET downloads, such as captcha and avatar images.
 */
public class HttpUtil {

	/**
	 * The body of a GET, or null when the request fails or does not answer 200. Not for the main
	 * thread; the caller closes the stream.
	 */
	public static InputStream openStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and waiting for data each get 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 gives null, so callers cannot tell a failed request from
			// an error answer.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream getStream(String url) {
		return openStream(url);
	}
}

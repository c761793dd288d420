/*
 * Shortens page titles longer than six characters to their first six plus an ellipsis, then passes
 * them on to the default handling.
 */
package com.rennolio.itaxer.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {
	final MessageCompanyContentActivity activity;

	WebTitleChromeClient(MessageCompanyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// For example, a ten-character title becomes its first six characters followed by "...",
		// nine characters in all.
		if (title != null && title.length() > 6) {
			title = title.substring(0, 6) + "...";
		}
		super.onReceivedTitle(view, title);

	}
}

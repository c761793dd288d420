/*
 * Chrome client for the chat web screen. Alerts and progress fall through to the default handling,
 * and each page title received is written to the debug log under ANDROID_LAB.
 */
package com.rennolio.itaxer.activity;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EchatWebChromeClient extends WebChromeClient {
	final EchatWebActivity activity;
	
	EchatWebChromeClient(final EchatWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The title is only logged and is never passed to the activity.
		Log.d("ANDROID_LAB", "TITLE=" + title);
	}
}

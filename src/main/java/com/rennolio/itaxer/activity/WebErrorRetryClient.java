package com.rennolio.itaxer.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handles a failed load of a URL that has a fragment by reloading its base part.
 */
class WebErrorRetryClient extends WebViewClient {
	final MessageCompanyContentActivity activity;

	WebErrorRetryClient(MessageCompanyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(final WebView view, int errorCode,
			String description, String failingUrl) {
		// Load the URL without its fragment, then step back past the failed entries
		if (failingUrl.contains("#")) {
			Log.d("devtag", "failingurl = " + failingUrl);
			view.loadUrl(failingUrl.split("#")[0]);
			// The two back steps come 400 ms later, without blocking the thread that delivers
			// this callback.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.goBack();
					view.goBack();
				}
			}, 400);
		}
	}

}

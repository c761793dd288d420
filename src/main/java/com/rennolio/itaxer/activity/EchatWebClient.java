package com.rennolio.itaxer.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Closes the loading dialog once the chat page has finished loading.
 */
class EchatWebClient extends WebViewClient {
	final EchatWebActivity activity;

	EchatWebClient(EchatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Reads the activity's dialog field at call time, so the dialog shown last is the one
		// dismissed.
		ProgressDialogHelper.dismiss(activity.progressDialog);
	}
}

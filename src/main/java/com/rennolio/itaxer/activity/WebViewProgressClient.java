/*
 * At 100 percent page progress, it sends a what = 1 message to activity.handler, so the dialog is
 * dismissed on that handler's thread rather than in this callback.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressClient extends WebChromeClient {

	WebViewProgressClient(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}

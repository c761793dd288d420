/*
 * Keeps HelperWebViewActivity's back and forward icons in step with the WebView history after each
 * page finishes, then runs the activity's image-click injection. Each URL the page navigates to is
 * loaded through the activity's webView, and every key event is claimed for the host.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennolio.itaxer.R;

class HelperWebViewClient extends WebViewClient {

	HelperWebViewClient(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// JavaScript is enabled on each finished page, before injectImageClickScript runs at the
		// end of this method.
		view.getSettings().setJavaScriptEnabled(true);
		// The icons are reset on every finished page, so a history change is reflected only once
		// its page has loaded.
		if (activity.webView.canGoBack()) {
			activity.webBackIcon.setImageResource(R.drawable.web_back_enabled);
		} else {
			activity.webBackIcon.setImageResource(R.drawable.web_back_disabled);
		}
		if (activity.webView.canGoForward()) {
			activity.webForwardIcon.setImageResource(R.drawable.web_forward_enabled);
		} else {
			activity.webForwardIcon.setImageResource(R.drawable.web_forward_disabled);
		}
		activity.injectImageClickScript();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Returning true tells the WebView not to handle any key event itself.
		return true;
	}

	@Override
	public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
		// Only URLs containing '#' are retried: the part before the first '#' is loaded, then two
		// back steps follow after 400 ms, without blocking the thread that delivers this callback.
		if (failingUrl.contains("#")) {
			Log.d("helperweb", "failingurl = " + failingUrl);
			view.loadUrl(failingUrl.split("#")[0]);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.goBack();
					view.goBack();
				}
			}, 400);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}

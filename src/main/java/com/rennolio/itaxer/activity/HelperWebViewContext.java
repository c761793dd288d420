/*
 * Exposed to page JavaScript: openImage starts ShowWebImageActivity with the given string as the
 * "image" extra, launched from the context passed in rather than from the activity.
 */
package com.rennolio.itaxer.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class HelperWebViewContext {
	final HelperWebViewActivity activity;

	public HelperWebViewContext(HelperWebViewActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	private Context context;

	@JavascriptInterface
	public void openImage(String img) {
		Intent intent = new Intent();
		intent.putExtra("image", img);
		intent.setClass(context, ShowWebImageActivity.class);
		context.startActivity(intent);
	}
}

/*
 * On any failed request from the article page, it shows bottomLayout again, closes the progress
 * dialog and reports the Volley error through ProgressDialogHelper.
 */
package com.rennolio.itaxer.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class WebViewErrorListener implements Response.ErrorListener {

	WebViewErrorListener(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("app map", "error");
		activity.bottomLayout.setVisibility(View.VISIBLE);
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
	}
}

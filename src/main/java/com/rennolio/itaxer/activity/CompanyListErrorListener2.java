/*
 * Volley error callback for OrderArticleListActivity's article list: logs the failure, closes the
 * activity's progress dialog and shows a network error built from the VolleyError.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class CompanyListErrorListener2 implements Response.ErrorListener {
	final OrderArticleListActivity activity;

	CompanyListErrorListener2(
			OrderArticleListActivity orderArticleListActivity) {
		this.activity = orderArticleListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		// The dialog is closed before the error is shown, so it does not stay up after a failed
		// load.
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
	}
}

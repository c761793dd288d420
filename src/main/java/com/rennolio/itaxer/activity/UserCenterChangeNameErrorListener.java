/*
 * Handles a failed name-change request. It logs a fixed tag, closes the screen's progress dialog
 * through the helper, and shows a network error built from the Volley error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class UserCenterChangeNameErrorListener implements Response.ErrorListener {

	final UserCenterChangeNameActivity activity;

	UserCenterChangeNameErrorListener(UserCenterChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
	}

}

/*
 * When a password-change request fails, logs the error and dismisses the progress dialog if one
 * exists. No toast is shown to the user.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class ChangePasswordErrorListener implements ErrorListener {
	final UserCenterSetChangePasswordActivity activity;

	ChangePasswordErrorListener(UserCenterSetChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("tax map", "error");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

}

/*
 * When the notify detail request fails, logs the error, dismisses the activity's progress dialog
 * if there is one, and shows a network error built from the Volley error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class CompanyDetailErrorListener implements Response.ErrorListener {
	final MessageCompanyContentActivity activity;

	CompanyDetailErrorListener(MessageCompanyContentActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("appnet map", "error");
		// The null check covers the case where no dialog was ever created.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
	}
}

/*
 * On a failed category request, logs the error, closes the activity's progress dialog and shows a
 * network-error message. The list and helpers are left as they were.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class HelperListErrorListener implements Response.ErrorListener {
	final HelperActivity activity;

	HelperListErrorListener(final HelperActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
		
		ProgressDialogHelper.showNetworkError(this.activity.getApplicationContext(),error);
	}

}

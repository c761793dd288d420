/*
 * On a failed request from the tax-type screen, logs the error, closes the progress dialog and
 * shows a network-error message. loadPhase and the lists stay as they were.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class HelperTypeErrorListener implements Response.ErrorListener {
	final HelperTypeActivity activity;
	
	HelperTypeErrorListener(final HelperTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
		
		ProgressDialogHelper.showNetworkError(this.activity.getApplicationContext(),error);
	}

}

package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a network error for the article list, closes the dialog, shows the error and ends the refresh
 * state. A failed load-more gives its page back.
 */
class HelperContentErrorListener implements Response.ErrorListener {
	final HelperTypeContentActivity activity;
	HelperContentErrorListener(final HelperTypeContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
	
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);	
		ProgressDialogHelper.showNetworkError(this.activity.getApplicationContext(),error);	
		if (this.activity.loadMode == 3) {
			this.activity.pageNumber--;
		}
		this.activity.refreshList.onRefreshComplete();
	}

}

package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Handles a failed request: closes the dialog, shows the network error and ends the pull
 * indicator. A failed load-more gives its page back.
 */
class OrderRecordErrorListener implements Response.ErrorListener{
	
	final OrderRecordActivity activity;

	OrderRecordErrorListener(OrderRecordActivity orderRecordActivity) {
		this.activity = orderRecordActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
		if (activity.loadMode == 2) {
			activity.pageNo--;
		}
		// Without this call a failed refresh would leave the indicator spinning.
		activity.pullListView.onRefreshComplete();

	}

}

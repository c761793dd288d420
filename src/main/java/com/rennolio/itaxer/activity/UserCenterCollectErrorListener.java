package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On network failure, closes the spinner, reports the error and ends the refresh state so the list
 * does not stay stuck loading. A failed load-more gives its page back.
 */
class UserCenterCollectErrorListener implements Response.ErrorListener {

	final UserCenterCollectActivity activity;

	UserCenterCollectErrorListener(UserCenterCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
		if (activity.loadMode == 3) {
			activity.pageNumber--;
		}
		activity.pullToRefreshList.onRefreshComplete();
	}

}

package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a failed request this closes the dialog, reports the error and calls refreshList.onRefreshComplete(), as the
 * page 2 and page 3 success paths also do. A failed load-more gives its page back.
 */
class HelperUnreadErrorListener implements Response.ErrorListener {

	HelperUnreadErrorListener(HelperUnreadMessageActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperUnreadMessageActivity activity;

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("app map", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);

		ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
		if (activity.loadMode == 3) {
			activity.pageNumber--;
		}
		activity.refreshList.onRefreshComplete();
	}
}

package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a failed history request, the dialog is dismissed and the pull indicator reset so the list is
 * not left spinning. A failed load-more gives its page back.
 */
class InvoiceHistoryErrorListener implements Response.ErrorListener {

	final InputValidateHistoryActivity activity;

	InvoiceHistoryErrorListener(InputValidateHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("appnet", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);

		if (activity.requestMode == 3) {
			activity.pageNumber--;
		}
		activity.pullToRefreshList.onRefreshComplete();
	}
}

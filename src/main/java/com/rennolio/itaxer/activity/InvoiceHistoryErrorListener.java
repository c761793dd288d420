package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a failed history request, the dialog is dismissed and the pull indicator reset so the list is
 * not left spinning.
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

		activity.pullToRefreshList.onRefreshComplete();
	}
}

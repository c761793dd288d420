package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class UnCollectErrorListener implements Response.ErrorListener {
	final UnCollectActivity activity;
	UnCollectErrorListener(UnCollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
	}
}

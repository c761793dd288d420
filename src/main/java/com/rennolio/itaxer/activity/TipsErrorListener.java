package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class TipsErrorListener implements Response.ErrorListener {
	final TipsActivity tipsActivity;
	TipsErrorListener(TipsActivity tipsActivity) {
		this.tipsActivity = tipsActivity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		if(tipsActivity.progressDialog != null) {
			tipsActivity.progressDialog.dismiss();
		}
		ProgressDialogHelper.showNetworkError(tipsActivity.getApplicationContext(), error);
	}
}

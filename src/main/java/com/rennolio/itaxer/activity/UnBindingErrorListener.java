package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class UnBindingErrorListener implements Response.ErrorListener {
	final UnBindingActivity activity;
	UnBindingErrorListener(UnBindingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

	}
}

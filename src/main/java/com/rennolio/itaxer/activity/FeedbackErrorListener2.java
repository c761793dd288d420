/*
 * When a feedback request fails, logs the error and dismisses the progress dialog if one exists.
 * No toast is shown to the user.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class FeedbackErrorListener2 implements ErrorListener {
	final UserCenterSetSuggestFeedbackActivity activity;

	FeedbackErrorListener2(UserCenterSetSuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("tax map", "error");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

}

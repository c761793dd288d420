/*
 * On a failed feedback request, writes a log line and posts what 0. The handler then dismisses the
 * dialog and shows the failure toast, leaving the screen open.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class FeedbackErrorListener implements Response.ErrorListener {

	private final TaxchatFeedbackActivity activity;

	FeedbackErrorListener(TaxchatFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc", "error");
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);

	}

}

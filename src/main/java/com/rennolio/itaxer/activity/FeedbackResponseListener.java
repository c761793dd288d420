/*
 * Turns a feedback send reply into a handler message: what 1 when code is 0, and what 0 for any
 * other code or a missing one, since optInt then falls back to -1.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<JSONObject> {

	private final TaxchatFeedbackActivity activity;

	FeedbackResponseListener(TaxchatFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg = new Message();
		if (response.optInt("code", -1) == 0) {
			msg.what = 1;
		} else {
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
	}
}

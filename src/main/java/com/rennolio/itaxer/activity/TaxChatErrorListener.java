/*
 * On a failed TaxChat request, first posts what 0 to the activity's handler, then shows the
 * network error and writes a log line.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class TaxChatErrorListener implements Response.ErrorListener {

	private final TaxChatActivity activity;

	TaxChatErrorListener(TaxChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
		ProgressDialogHelper.showNetworkError(activity, error);
		LogUtil.log("ysyc", "error");
	}
}

/*
 * Handles a failed map point request by logging it and sending a message with what 0 to the
 * fragment's handler, which marks failure in contrast to the 1 sent after a successful parse.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;

import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class MapPointsErrorListener implements com.android.volley.Response.ErrorListener {
	final PositionFragment fragment;

	MapPointsErrorListener(PositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("ysyc map", "error");
		Message msg = new Message();
		msg.what = 0;
		fragment.handler.sendMessage(msg);
	}
}

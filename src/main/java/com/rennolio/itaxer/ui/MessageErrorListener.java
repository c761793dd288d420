package com.rennolio.itaxer.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a failed message list request, logs a debug line and shows the error through
 * ProgressDialogHelper on the fragment's activity.
 */
class MessageErrorListener implements ErrorListener {

	final MessageFragment fragment;

	MessageErrorListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("ysyc map", "error");
		ProgressDialogHelper.showNetworkError(fragment.getActivity(), error);
	}
}

/*
 * Dismisses the activity's progress dialog when a message with what == 1 arrives, the value
 * WebViewProgressClient sends at full progress, on the looper this handler was created on.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class WebViewMessageHandler extends Handler {

	WebViewMessageHandler(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ProgressDialogHelper.dismissDialog(activity.progressDialog);
		}
	}
}

/*
 * Dismisses the progress dialog, then shows one of two toasts. On what 1 it shows the first text
 * and finishes the activity. On any other what it shows the second text and keeps the screen open,
 * so the user can send again.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

class FeedbackHandler extends Handler {

	private final TaxchatFeedbackActivity activity;

	FeedbackHandler(TaxchatFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (msg.what == 1) {
			ToastUtil.show(activity, "\u79c1\u4fe1\u53d1\u9001\u6210\u529f", R.drawable.icon_toast_correct, Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			ToastUtil.show(activity, "\u79c1\u4fe1\u53d1\u9001\u5931\u8d25", R.drawable.icon_toast_correct, Toast.LENGTH_SHORT);
		}
	}
}

/*
 * When a chat upload fails, logs it, dismisses the upload dialog through ProgressDialogHelper, and
 * shows a short send-failed toast using the application context. Nothing else on the activity
 * changes.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class ChatUploadErrorListener implements ErrorListener {
	final ChatOnlineActivity activity;

	ChatUploadErrorListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("upload", "upload error");
		ProgressDialogHelper.dismissDialog(activity.uploadDialog);
		ProgressDialogHelper.showToast(activity.getApplicationContext(), "发送失败", Toast.LENGTH_SHORT);

	}

}

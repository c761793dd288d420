/*
 * Dismisses the upload dialog through ProgressDialogHelper whenever a chat upload reply arrives,
 * whatever the reply holds. onResponse casts the reply to JSONObject first, so a reply of another
 * type would throw ClassCastException.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class ChatUploadResponseListener implements Response.Listener {
	final ChatOnlineActivity activity;

	ChatUploadResponseListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	public void handleUploadResponse(JSONObject jsonObject) {
		ProgressDialogHelper.dismissDialog(activity.uploadDialog);
		jsonObject.optString("code");
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleUploadResponse(jsonObject);
	}
}

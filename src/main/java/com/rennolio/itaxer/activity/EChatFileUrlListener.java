/*
 * A Volley success callback for a chat file upload: when the JSON carries a non-empty file_url
 * ending in jpg, it appends a sent message of type 2 with empty content.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class EChatFileUrlListener implements Response.Listener<JSONObject> {
	
	final EChatOnlineActivity activity;

	EChatFileUrlListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	public void handleFileUrl(JSONObject response) {
		if (!TextUtils.isEmpty(response.optString("file_url"))) {
			// endsWith is case-sensitive, so a URL ending in JPG or jpeg appends nothing.
			if (response.optString("file_url").endsWith("jpg")) {
				activity.appendSentMessage("2", "");
			}
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleFileUrl(response);
	}
}

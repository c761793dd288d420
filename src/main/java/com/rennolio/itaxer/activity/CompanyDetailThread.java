/*
 * Sends the notify detail request from a background thread. The activity's token, user id, notify
 * id and taxpayer id go into a signed POST to the get_notify_detail endpoint, which is queued with
 * RequestManager. The reply reaches the activity's success and error listeners.
 */
package com.rennolio.itaxer.activity;

import java.util.HashMap;
import java.util.Map;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

class CompanyDetailThread extends Thread {
	final MessageCompanyContentActivity activity;

	CompanyDetailThread(MessageCompanyContentActivity activity) {
		this.activity =activity;
	}

	@Override
	public void run() {
		// The thread was built without a Runnable, so super.run() does nothing here.
		super.run();
		Map<String, String> params = new HashMap<>();
		params.put("access_token", activity.userToken);
		params.put("user_id", activity.userServerId);
		params.put("notify_id", activity.notifyId);
		params.put("taxpayer_id", activity.taxpayerId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getServerAddress(), "/v2/Tax/get_notify_detail"),
				activity.createSuccessListener(), activity.createErrorListener(), params));
	}
}

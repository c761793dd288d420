/*
 * Queues a signed logout POST with the token and user id given at construction, plus the
 * activity's channelId as the device token. The token and id are fixed when the thread is made,
 * while channelId is read from the activity when the thread runs.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class LogoutRequestThread extends Thread {
	final UserCenterSetActivity activity;
	private String accessToken = null;
	private String userId = null;

	public LogoutRequestThread(UserCenterSetActivity activity, String accessToken, String userId) {
		this.activity = activity;
		this.accessToken = accessToken;
		this.userId = userId;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("device_token", activity.channelId);
		params.put("user_id", userId);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/logout"),
				activity.successListener(), activity.errorListener(), params));
	}
}

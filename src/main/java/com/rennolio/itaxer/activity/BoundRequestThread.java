/*
 * Sends one of two signed POSTs for the phone-binding screen, chosen by the type given at
 * construction: a verification-code request, or the bind request. Each branch sets
 * activity.requestStep before queuing, so the shared response listener can tell the replies apart.
 * Any other type sends nothing.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1 requests a code with type "3"; type 2 binds the phone. The step is recorded in
 * requestStep so the response can be matched to it.
 */
class BoundRequestThread extends Thread {
	final UserCenterSetBoundActivity activity;
	int requestType = 0;

	public BoundRequestThread(UserCenterSetBoundActivity activity, int type) {
		this.activity = activity;
		requestType = type;
	}

	@Override
	public void run() {
		super.run();
		if (requestType == 1) {
			activity.requestStep = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone_number", activity.phone);
			// This screen sends "3" to the code endpoint, where the reset-password screen sends
			// "2".
			params.put("type", "3");
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/get_verification_code"),
					activity.successListener(), activity.errorListener(), params));
		} else if (requestType == 2) {
			activity.requestStep = 2;
			// The bind step reloads the user id and token from preferences. It keeps prefs on the
			// activity, and the response listener later saves the bound number through that same
			// object.
			activity.prefs = PreferenceHelper.getInstance(activity.getApplicationContext());
			activity.userServerId = activity.prefs.getString("userServerId");
			activity.userToken = activity.prefs.getString("userToken");
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", activity.userServerId);
			params.put("virification_code", activity.code);
			params.put("phone_number", activity.phone);
			params.put("access_token", activity.userToken);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/bind_telphone"),
					activity.successListener(), activity.errorListener(), params));
		}
	}

}

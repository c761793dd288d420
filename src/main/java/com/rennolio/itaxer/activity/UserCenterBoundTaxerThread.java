/*
 * Background thread that, for request type 1, builds a request with JsonRequest.newSignedPost to
 * the bound tax-payer endpoint. It sends the user's token and id and hands the request to the
 * request queue. The activity's response and error listeners handle the result. Any other type
 * does nothing.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Request;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class UserCenterBoundTaxerThread extends Thread {

	final UserCenterBoundTaxerResultActivity activity;

	private int requestType = 0;

	public UserCenterBoundTaxerThread(UserCenterBoundTaxerResultActivity activity, int type) {
		this.activity = activity;
		this.requestType = type;
	}

	@Override
	public void run() {
		super.run();
		if (requestType == 1) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("access_token", activity.userToken);
			map.put("user_id", activity.userServerId);
			Request<?> request = JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_taxpayer_bound"), activity.createResponseListener(), activity.createErrorListener(), map);
			RequestManager.add(request);
		}
	}

}

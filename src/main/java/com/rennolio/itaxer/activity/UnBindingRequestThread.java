package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class UnBindingRequestThread extends Thread {
	final UnBindingActivity activity;
	UnBindingRequestThread(UnBindingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		String url = "/v2/Tax/taxpayer_unbinding";
		params.put("access_token", activity.userToken);
		params.put("bind_id", activity.bindId);
		JsonRequest request = JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), url), activity.createSuccessListener(), activity.createErrorListener(), params);
		RequestManager.add(request);
	}
	
}

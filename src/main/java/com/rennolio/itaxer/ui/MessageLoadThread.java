/*
 * Builds the signed POST for the user's bound list from the fragment's host, token and user id,
 * and queues it. The fragment's success and error listeners receive the result.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载消息列表线程
 * 
 */
class MessageLoadThread extends Thread {
	final MessageFragment fragment;

	MessageLoadThread(MessageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> data = new HashMap<>();
		data.put("access_token", fragment.userToken);
		data.put("user_id", fragment.userServerId);
		JsonRequest request = JsonRequest.newSignedPost(UrlBuilder.buildUrl(fragment.app.getHost(), "/v2/Tax/get_bound_list"),
				fragment.getSuccessListener(), fragment.getErrorListener(), data);
		// The thread ends as soon as the request is queued; the outcome arrives only through the
		// listeners passed above.
		RequestManager.add(request);
	}
}

package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Queues one signed POST for the unread list. The type (1, 2 or 3) is copied into
 * activity.loadMode, which the response listener reads to pick its branch. Any other type sends
 * nothing.
 */
class HelperUnreadFetchThread extends Thread {

	public HelperUnreadFetchThread(HelperUnreadMessageActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	final HelperUnreadMessageActivity activity;
	private int type = 0;

	@Override
	public void run() {
		super.run();
		// loadMode is written on this thread before the request is queued. The three branches
		// differ only in that value.
		if (type == 1) {
			activity.loadMode = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("city_id", activity.cityId);
			params.put("time", activity.time);
			// The page size is fixed at 10, which matches the listener's more-than-9 check for
			// both-direction mode.
			params.put("pagesize", "10");
			params.put("pagenumber", "" + activity.pageNumber);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_taxhelper_unread_list"),
					activity.successListener(), activity.errorListener(), params));
		} else if (type == 2) {
			activity.loadMode = 2;
			Map<String, String> params = new HashMap<String, String>();
			params.put("city_id", activity.cityId);
			params.put("time", activity.time);
			params.put("pagesize", "10");
			params.put("pagenumber", "" + activity.pageNumber);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_taxhelper_unread_list"),
					activity.successListener(), activity.errorListener(), params));
		} else if(type == 3){
			activity.loadMode = 3;
			Map<String, String> params = new HashMap<String, String>();
			params.put("city_id", activity.cityId);
			params.put("time", activity.time);
			params.put("pagesize", "10");
			params.put("pagenumber", "" + activity.pageNumber);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_taxhelper_unread_list"),
					activity.successListener(), activity.errorListener(), params));
		}
	}
}

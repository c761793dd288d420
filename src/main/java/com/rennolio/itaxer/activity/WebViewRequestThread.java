/*
 * Builds each parameter map from the activity's current token, user id and article fields, so
 * these must be set before run. Praise and praise count go to paths under app.getBaseUrl() through
 * JsonRequest. Favorite and favorite check go to a fixed portal URL through SignedJsonRequest.
 * Every type shares activity.errorListener(), and type 4 uses activity.successListener() in place
 * of a detail listener.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one signed POST for the current article: 1 praise, 2 favorite, 3 favorite check, 4 praise
 * count. Types 1 to 3 set menuState first and hand the type to their own detail listener, so the
 * replies are told apart even when requests overlap. Type 4 leaves menuState unchanged.
 */
class WebViewRequestThread extends Thread {
	final HelperWebViewActivity activity;

	public WebViewRequestThread(HelperWebViewActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	private int type = 0;

	@Override
	public void run() {
		super.run();
		// menuState is written on this thread before the request is queued; a type outside 1 to 4
		// queues nothing.
		if (type == 1) {
			activity.menuState = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", activity.userToken);
			params.put("article_id", activity.articleId);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/do_praise"),
					activity.detailListener(type), activity.errorListener(), params));
		} else if (type == 2) {
			// A null taxName becomes an empty string, so "publisher" is sent empty rather than
			// null.
			if (activity.taxName == null) {
				activity.taxName = "";
			}
			activity.menuState = 2;
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", activity.userToken);
			params.put("user_id", activity.userServerId);
			params.put("article_id", activity.articleId);
			params.put("title", activity.articleTitle);
			params.put("url", activity.url);
			params.put("publisher", activity.taxName);
			// Both portal requests send the same fixed province value.
			params.put("province", "海南省");
			RequestManager.add(SignedJsonRequest.newSignedPost(
					"https://www.taxportal.example/etax_admin/?app=api&mod=Tax&act=do_favorite",
					activity.detailListener(type), activity.errorListener(), params));
		} else if (type == 3) {
			activity.menuState = 3;
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", activity.userToken);
			params.put("user_id", activity.userServerId);
			params.put("article_id", activity.articleId);
			params.put("province", "海南省");
			RequestManager.add(SignedJsonRequest.newSignedPost(
					"https://www.taxportal.example/etax_admin/?app=api&mod=Tax&act=checkfavorite",
					activity.detailListener(type), activity.errorListener(), params));
		} else if (type == 4) {
			// The praise-count request sends only article_id, with no access token.
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", activity.articleId);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_praise_count"),
					activity.successListener(), activity.errorListener(), params));
		}
	}
}

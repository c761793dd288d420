/*
 * Background thread that queues one signed POST for the article list of the activity's categoryId.
 * The activity supplies both the success and error listeners, so results arrive through them and
 * not here.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Request;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章列表线程
 */
class ArticleListThread extends Thread {

	final OrderArticleListActivity activity;

	ArticleListThread(OrderArticleListActivity orderArticleListActivity) {
		this.activity = orderArticleListActivity;
	}

	@Override
	public void run() {
		super.run();
		// 开始加载文章列表信息
		Map<String, String> map = new HashMap<String, String>();
		// categoryId is read from the activity when the thread runs, so it must already be set by
		// then.
		map.put("category_id", activity.categoryId);
		Request<JSONObject> request = JsonRequest.newSignedPost(
				UrlBuilder.buildUrl((activity.app.getServerAddress()), "/v2/Tax/reservation_article_list"),
				activity.createSuccessListener(),
				activity.createErrorListener(), map);
		RequestManager.add(request);
	}
}

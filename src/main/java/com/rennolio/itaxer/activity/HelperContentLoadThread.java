/*
 * A background worker for the article list. In each of its three modes it stores the mode in the
 * activity's loadMode and queues a signed POST to the article-list endpoint for the current
 * category and pageNumber. The three requests are identical, and only the stored loadMode tells
 * the response and error listeners how to treat the reply. The refresh listener sets pageNumber
 * before it starts the thread.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one article page of 10 items; mode becomes loadMode, which the response listener uses
 * to pick first load, replace or append.
 */
class HelperContentLoadThread extends Thread {
	final HelperTypeContentActivity activity;
	/**
	 * Any value other than 1, 2 or 3 makes run send nothing.
	 */
	private int mode = 0;

	public HelperContentLoadThread(final HelperTypeContentActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public void run() {
		super.run();
		if (mode == 1) {
			// loadMode is set before the request is queued, so the response is matched to this
			// mode.
			this.activity.loadMode = 1;
			String helpContentsUrl = UrlBuilder.buildUrl(
					this.activity.app.getBaseUrl(),
					"/v2/Tax/get_article_list");
			Map params = new HashMap();

			params.put("category_id", this.activity.categoryId);
			params.put("pagesize", "10");
			// The page goes as its decimal string, so page 2 is sent as "2". It is read when run
			// executes.
			params.put("pagenumber",
					(new StringBuilder()).append(this.activity.pageNumber).toString());
			JsonRequest helperContentRequest = JsonRequest.newSignedPost(
					helpContentsUrl, this.activity.successListener(), this.activity.errorListener(),
					params);
			RequestManager.add(helperContentRequest);
		} else if (mode == 2) {
			this.activity.loadMode = 2;
			String helperContentUrl = UrlBuilder.buildUrl(
					this.activity.app.getBaseUrl(),
					"/v2/Tax/get_article_list");
			Map params = new HashMap();

			params.put("category_id", this.activity.categoryId);
			params.put("pagesize", "10");
			params.put("pagenumber",
					(new StringBuilder()).append(this.activity.pageNumber).toString());
			JsonRequest request = JsonRequest.newSignedPost(helperContentUrl,
					this.activity.successListener(), this.activity.errorListener(),
					params);
			RequestManager.add(request);
		} else if (mode == 3) {
			this.activity.loadMode = 3;
			String helpContentUrl = UrlBuilder.buildUrl(this.activity.app.getBaseUrl(), "/v2/Tax/get_article_list");
			Map params = new HashMap();

			params.put("category_id", this.activity.categoryId);
			params.put("pagesize", "10");
			params.put("pagenumber",
					(new StringBuilder()).append(this.activity.pageNumber).toString());
			JsonRequest helperRequest = JsonRequest.newSignedPost(
					helpContentUrl, this.activity.successListener(), this.activity.errorListener(),
					params);
			RequestManager.add(helperRequest);
		}
	}
}

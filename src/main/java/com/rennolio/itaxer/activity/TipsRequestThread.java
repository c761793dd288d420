package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class TipsRequestThread extends Thread {
	final TipsActivity tipsActivity;
	TipsRequestThread(TipsActivity tipsActivity) {
		this.tipsActivity = tipsActivity;
	}
	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		String url = "/v2/Tax/get_tips";
		params.put("access_token", tipsActivity.userToken);
		params.put("article_id", tipsActivity.articleId);
		JsonRequest request = JsonRequest.newSignedPost(UrlBuilder.buildUrl(tipsActivity.app.getBaseUrl(), url), tipsActivity.createSuccessListener(), tipsActivity.createErrorListener(), params);
		RequestManager.add(request);
	}
}

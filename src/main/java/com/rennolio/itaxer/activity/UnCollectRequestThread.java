package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;

import java.util.HashMap;
import java.util.Map;

class UnCollectRequestThread extends Thread {
	final UnCollectActivity activity;
	UnCollectRequestThread(UnCollectActivity unCollectActivity) {
		this.activity = unCollectActivity;
	}
	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		String url = "http://www.taxservice.example/etax_admin/?app=api&mod=Tax&act=undo_favorite";
		params.put("user_id", activity.userServerId);
		params.put("article_id", activity.articleId);
		params.put("province", "海南省");
		SignedJsonRequest request = SignedJsonRequest.newSignedPost(url, activity.createSuccessListener(), activity.createErrorListener(), params);
		RequestManager.add(request);
	}
	
}

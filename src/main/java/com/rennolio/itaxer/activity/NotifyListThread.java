/*
 * Background thread that queues one signed POST for the notification list of
 * MessageCompanyListViewActivity. It sends the activity's token, taxpayer id and user id, a fixed
 * page size of 10 and the current pageNo. The request type given at construction is copied into
 * activity.loadMode before the request is queued, so the activity's shared listeners can tell
 * which load a reply belongs to. A type other than 1, 2 or 3 sends nothing.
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
 * 消息请求
 */
class NotifyListThread extends Thread {

	/**
	 * Only 1, 2 and 3 lead to a request; the default 0 is replaced in the constructor.
	 */
	private int requestType = 0;

	final MessageCompanyListViewActivity activity;

	public NotifyListThread(MessageCompanyListViewActivity messageCompanyListViewActivity,
                            int onpullrefresh) {
		this.activity = messageCompanyListViewActivity;
		this.requestType  = onpullrefresh; // 加载最近和加载更多
	}

	@Override
	public void run() {
		super.run();

		if(requestType == 1){
			
			// loadMode records which kind of load is in flight so the shared success listener can
			// tell the responses apart.
			activity.loadMode = 1;
			
			Map<String, String> map = new HashMap<String, String>();
			// Every parameter is read from the activity when the thread runs, so pageNo must
			// already hold the wanted page at that point.
			map.put("access_token", activity.userToken);
			map.put("taxpayer_id", activity.taxpayerId);
			map.put("user_id", activity.userServerId);
			map.put("pagesize", "10");
			// pageNo is sent as decimal text; for example, 2 becomes "2".
			map.put("pagenumber", activity.pageNo+"");
			Request<JSONObject> notifylist = JsonRequest
					.newSignedPost(UrlBuilder.buildUrl((activity.app.getServerAddress()), "/v2/Tax/get_notify_list"),
							activity.createSuccessListener(), activity.createErrorListener(), map);

			RequestManager.add(notifylist);
			
		}
		else if(requestType == 2){
			
			// Same request as type 1; only the loadMode tag differs.
			activity.loadMode = 2;
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("access_token", activity.userToken);
			map.put("taxpayer_id", activity.taxpayerId);
			map.put("user_id", activity.userServerId);
			map.put("pagesize", "10");
			map.put("pagenumber", activity.pageNo+"");
			Request<JSONObject> notifylist = JsonRequest
					.newSignedPost(UrlBuilder.buildUrl((activity.app.getServerAddress()), "/v2/Tax/get_notify_list"),
							activity.createSuccessListener(), activity.createErrorListener(), map);

			RequestManager.add(notifylist);
		}
		else if(requestType == 3){
			
			// loadMode is written from this worker thread before the request is queued, so it is
			// in place before the listener can read it for this reply.
			activity.loadMode = 3;

			Map<String, String> map = new HashMap<String, String>();
			map.put("access_token", activity.userToken);
			map.put("taxpayer_id", activity.taxpayerId);
			map.put("user_id", activity.userServerId);
			map.put("pagesize", "10");
			map.put("pagenumber", activity.pageNo+"");
			Request<JSONObject> notifylist = JsonRequest
					.newSignedPost(UrlBuilder.buildUrl((activity.app.getServerAddress()), "/v2/Tax/get_notify_list"),
							activity.createSuccessListener(), activity.createErrorListener(), map);

			RequestManager.add(notifylist);
		}
	}

}

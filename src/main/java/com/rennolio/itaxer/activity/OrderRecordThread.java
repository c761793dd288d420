/*
 * Background thread that queues one signed POST to reservation_status_list for
 * OrderRecordActivity, with the activity's token, user id, a page size of 10 and its current
 * pageNo. Before queuing, it writes the matching loadMode on the activity, which
 * OrderRecordResponseListener and OrderRecordErrorListener read when the reply comes back. The
 * three branches differ only in that loadMode value, and a type other than 1, 2 or 3 sends
 * nothing.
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
 * 获取预约记录结果线程
 */
class OrderRecordThread extends Thread {
    final OrderRecordActivity activity;
    /**
     * Set once at construction and read once in run().
     */
    private int requestType = 0;

    public OrderRecordThread(OrderRecordActivity orderRecordActivity,
                             int i) {
        this.activity = orderRecordActivity;
        // 1 is the first load, 2 is refresh, 3 is load more; loadMode values 0, 1 and 2 match what
        // the response listener expects.
        this.requestType = i; // 加载最近和加载更多
    }

    @Override
    public void run() {
        super.run();

        if (requestType == 1) {
            // 首次加载预约记录列表
            activity.loadMode = 0;
            // The map is built on this thread from the activity's fields as they stand now; for
            // example, pageNo 4 is sent as "4".
            Map<String, String> map = new HashMap<String, String>();
            map.put("access_token", activity.userToken);
            map.put("user_id", activity.userServerId);
            map.put("pagesize", "10");
            map.put("pagenumber", activity.pageNo + "");
            Request<JSONObject> request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl((activity.app.getServerAddress()),
                            "/v2/Tax/reservation_status_list"),
                    activity.createSuccessListener(),
                    activity.createErrorListener(), map);

            // The reply is handled by the listeners passed above, not by this thread.
            RequestManager.add(request);

        } else if (requestType == 2) {
            // 下拉刷新，重新加载预约记录列表
            activity.loadMode = 1;
            // A refresh sends whatever pageNo holds; OrderRecordRefreshListener sets it to 1 just
            // before starting this type.
            Map<String, String> map = new HashMap<String, String>();
            map.put("access_token", activity.userToken);
            map.put("user_id", activity.userServerId);
            map.put("pagesize", "10");
            map.put("pagenumber", activity.pageNo + "");
            Request<JSONObject> request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl((activity.app.getServerAddress()),
                            "/v2/Tax/reservation_status_list"),
                    activity.createSuccessListener(),
                    activity.createErrorListener(), map);

            RequestManager.add(request);
        } else if (requestType == 3) {
            // 上拉加载更多预约记录
            activity.loadMode = 2;
            // loadMode 2 tells both listeners to lower pageNo by one if this page fails or comes
            // back empty, so the next pull-up asks for it again.
            Map<String, String> map = new HashMap<String, String>();
            map.put("access_token", activity.userToken);
            map.put("user_id", activity.userServerId);
            map.put("pagesize", "10");
            map.put("pagenumber", activity.pageNo + "");
            Request<JSONObject> request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl((activity.app.getServerAddress()),
                            "/v2/Tax/reservation_status_list"),
                    activity.createSuccessListener(),
                    activity.createErrorListener(), map);

            RequestManager.add(request);
        }

    }

}

package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and queues a history list request for one page of 20.
 */
class ReferLoadThread extends Thread {
    final UserCenterReferActivity activity;
    // 1: first load, 2: pull-down refresh, 3: load next page
    private int loadType;

    public ReferLoadThread(UserCenterReferActivity usercenterreferactivity, int i) {
        activity = usercenterreferactivity;
        loadType = 0;
        loadType = i;
    }

    @Override
    public void run() {
        super.run();
        if (loadType == 1) {
            // The loadMode is set before the request goes out. The response listener reads it to
            // choose replace, clear-and-fill or append. Overlapping loads share this one field.
            activity.loadMode = 1;
            Object obj = new HashMap();
            ((Map) (obj)).put("access_token", activity.userToken);
            ((Map) (obj)).put("user_id", activity.userServerId);
            ((Map) (obj)).put("category", activity.referType);
            ((Map) (obj)).put("pagesize", "20");
            ((Map) (obj)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            RequestManager.add2(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (obj))));
        } else if (loadType == 2) {
            activity.loadMode = 2;
            Object obj1 = new HashMap();
            ((Map) (obj1)).put("access_token", activity.userToken);
            ((Map) (obj1)).put("user_id", activity.userServerId);
            ((Map) (obj1)).put("category", activity.referType);
            ((Map) (obj1)).put("pagesize", "20");
            ((Map) (obj1)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            RequestManager.add2(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (obj1))));
        } else if (loadType == 3) {
            activity.loadMode = 3;
            Object obj2 = new HashMap();
            ((Map) (obj2)).put("access_token", activity.userToken);
            ((Map) (obj2)).put("user_id", activity.userServerId);
            ((Map) (obj2)).put("category", activity.referType);
            ((Map) (obj2)).put("pagesize", "20");
            ((Map) (obj2)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            RequestManager.add2(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (obj2))));
        }
    }
}

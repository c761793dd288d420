/*
 * Builds and queues the history-list request for UserCenterReferActivity. run sets the activity's
 * loadMode to the thread's load type, then posts a signed request to the question-history
 * endpoint. The request carries the token, user id, category, a page size of 20 and the current
 * pageIndex, with listeners created by the activity. The three branches differ only in the
 * loadMode value they write.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class ReferLoadThread extends Thread {
    final UserCenterReferActivity activity;
    // 1: first load, 2: pull-down refresh, 3: load next page
    private int loadType;

    public ReferLoadThread(UserCenterReferActivity usercenterreferactivity, int type) {
        activity = usercenterreferactivity;
        loadType = type;
    }

    @Override
    public void run() {
        super.run();
        // A type other than 1, 2 or 3 sets nothing and sends no request.
        if (loadType == 1) {
            // The loadMode is set before the request goes out. The response listener reads it to
            // choose replace, clear-and-fill or append. Overlapping loads share this one field.
            activity.loadMode = 1;
            // pageIndex is read at send time, so callers must update it before starting the
            // thread. ReferRefreshListener sets it to 1 or increments it first.
            Object params = new HashMap();
            ((Map) (params)).put("access_token", activity.userToken);
            ((Map) (params)).put("user_id", activity.userServerId);
            ((Map) (params)).put("category", activity.referType);
            ((Map) (params)).put("pagesize", "20");
            ((Map) (params)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            // The reply is handled by the listeners the activity creates, and they read loadMode
            // when the reply arrives, not when the request is sent.
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        } else if (loadType == 2) {
            activity.loadMode = 2;
            Object params = new HashMap();
            ((Map) (params)).put("access_token", activity.userToken);
            ((Map) (params)).put("user_id", activity.userServerId);
            ((Map) (params)).put("category", activity.referType);
            ((Map) (params)).put("pagesize", "20");
            ((Map) (params)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        } else if (loadType == 3) {
            // For load more, the caller has already advanced pageIndex. The listeners lower it
            // again on an error or an empty page.
            activity.loadMode = 3;
            Object params = new HashMap();
            ((Map) (params)).put("access_token", activity.userToken);
            ((Map) (params)).put("user_id", activity.userServerId);
            ((Map) (params)).put("category", activity.referType);
            ((Map) (params)).put("pagesize", "20");
            ((Map) (params)).put("pagenumber", (new StringBuilder()).append(activity.pageIndex).toString());
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_question_history_list"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        }
    }
}

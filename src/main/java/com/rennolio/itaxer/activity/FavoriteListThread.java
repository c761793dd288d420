/*
 * Background thread that queues a signed POST for one page of the user's favorites, ten items per
 * page, using the activity's token, server id and current pageNumber. The type passed in is copied
 * into activity.loadMode before the request, so the listener the activity creates can tell which
 * kind of load produced the result. Types 1 to 4 build identical parameters and differ only in
 * that loadMode value; any other type sends nothing.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;

import java.util.HashMap;
import java.util.Map;

class FavoriteListThread extends Thread {
    /**
     * Load kind chosen by the caller; only values 1 to 4 lead to a request.
     */
    private int type = 0;
    final UserCenterCollectActivity activity;
 
    public FavoriteListThread(UserCenterCollectActivity activity, int type) {
        super();
 
        this.activity = activity;
        this.type = type;
    }
 
    public void run() {
        super.run();
        if (type == 1) {
        	// loadMode is set before queueing so it is already in place when the callback runs; a
        	// later load started before this one returns changes the value the callback sees.
        	activity.loadMode = 1;
        	Map<String,String> params = new HashMap<String,String>();
            params.put("access_token", activity.userToken);
            params.put("user_id", activity.userServerId);
            params.put("province", "海南省");
            params.put("pagesize", "10");
            // pageNumber is read here, when the thread runs, not when it was created, so the
            // caller must update it before start().
            params.put("pagenumber", activity.pageNumber+"");
            RequestManager.add(SignedJsonRequest.newSignedPost("http://www.tax-service.example/etax_admin/?app=api&mod=Tax&act=get_favorite_list",
    				activity.createResponseListener(),activity.createErrorListener(), params));
            
        } else if (type == 2) {
        	activity.loadMode = 2;
        	Map<String,String> params = new HashMap<String,String>();
            params.put("access_token", activity.userToken);
            params.put("user_id", activity.userServerId);
            params.put("province", "海南省");
            params.put("pagesize", "10");
            params.put("pagenumber", activity.pageNumber+"");
            RequestManager.add(SignedJsonRequest.newSignedPost("http://www.tax-service.example/etax_admin/?app=api&mod=Tax&act=get_favorite_list",
    				activity.createResponseListener(),activity.createErrorListener(), params));
        } else if (type == 3) {
        	activity.loadMode = 3;
        	Map<String,String> params = new HashMap<String,String>();
            params.put("access_token", activity.userToken);
            params.put("user_id", activity.userServerId);
            params.put("province", "海南省");
            params.put("pagesize", "10");
            params.put("pagenumber", activity.pageNumber+"");
            RequestManager.add(SignedJsonRequest.newSignedPost("http://www.tax-service.example/etax_admin/?app=api&mod=Tax&act=get_favorite_list",
    				activity.createResponseListener(),activity.createErrorListener(), params));
        } else if (type == 4) {
        	activity.loadMode = 4;
        	Map<String,String> params = new HashMap<String,String>();
            params.put("access_token", activity.userToken);
            params.put("user_id", activity.userServerId);
            params.put("province", "海南省");
            params.put("pagesize", "10");
            params.put("pagenumber", activity.pageNumber+"");
            RequestManager.add(SignedJsonRequest.newSignedPost("http://www.tax-service.example/etax_admin/?app=api&mod=Tax&act=get_favorite_list",
    				activity.createResponseListener(),activity.createErrorListener(), params));
        }
    }
}

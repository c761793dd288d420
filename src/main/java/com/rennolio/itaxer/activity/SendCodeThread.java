/*
 * Posts the verification-code request with type "1" for the phone stored on the register activity,
 * using the listeners the activity creates.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class SendCodeThread extends Thread {
    final UserCenterRegisterActivity activity;
    int action;

    public SendCodeThread(UserCenterRegisterActivity usercenterregisteractivity, int requestedAction) {
        activity = usercenterregisteractivity;
        action = requestedAction;
    }

    @Override
    public void run() {
        super.run();
        // Only action 1 sends anything. The phone must already be set on the activity, as
        // SendCodeClickListener does before it starts this thread.
        if (action == 1) {
            Object params = new HashMap();
            ((Map) (params)).put("phone_number", activity.phone);
            ((Map) (params)).put("type", "1");
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/get_verification_code"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        }
    }
}

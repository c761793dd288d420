package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Step 2 posts registration data; step 3 logs in. registerStep is set before the request so the
 * response listener knows which reply it is handling.
 */
class RegisterRequestThread extends Thread {
    final UserCenterRegisterFinishActivity activity;
    int action;

    public RegisterRequestThread(UserCenterRegisterFinishActivity usercenterregisterfinishactivity, int i) {
        activity = usercenterregisterfinishactivity;
        action = 0;
        action = i;
    }

    @Override
    public void run() {
        super.run();
        if (action == 2) {
            activity.registerStep = 2;
            Object obj = new HashMap();
            ((Map) (obj)).put("phone_number", activity.phone);
            ((Map) (obj)).put("user_name", activity.name);
            ((Map) (obj)).put("virification_code", activity.checkCode);
            ((Map) (obj)).put("sex", activity.sex);
            ((Map) (obj)).put("password", activity.encryptedPassword);
            ((Map) (obj)).put("city_id", activity.cityId);
            ((Map) (obj)).put("identity", activity.identity);
            RequestManager.add2(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/register"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (obj))));
        } else if (action == 3) {
            activity.registerStep = 3;
            Object obj1 = new HashMap();
            ((Map) (obj1)).put("account_number", activity.userBean.getUserTelephone());
            ((Map) (obj1)).put("password", activity.encryptedPassword);
            ((Map) (obj1)).put("device_token", activity.deviceToken);
            ((Map) (obj1)).put("client_type", "2");
            ((Map) (obj1)).put("push_id", activity.pushId);
            ((Map) (obj1)).put("flag", "1");
            RequestManager.add2(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/user_login"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (obj1))));
        }
    }
}

/*
 * Sends the two requests of the finish-registration flow for UserCenterRegisterFinishActivity.
 * Action 2 posts the registration form to the register endpoint, and action 3 posts a login for
 * the new account. Both set registerStep before queuing, so the response listener can read which
 * step a reply belongs to.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class RegisterRequestThread extends Thread {
    final UserCenterRegisterFinishActivity activity;
    int action;

    public RegisterRequestThread(UserCenterRegisterFinishActivity usercenterregisterfinishactivity, int requestedAction) {
        activity = usercenterregisterfinishactivity;
        action = requestedAction;
    }

    @Override
    public void run() {
        super.run();
        // Any action other than 2 or 3 sets nothing and sends nothing.
        if (action == 2) {
            activity.registerStep = 2;
            Object params = new HashMap();
            ((Map) (params)).put("phone_number", activity.phone);
            ((Map) (params)).put("user_name", activity.name);
            ((Map) (params)).put("virification_code", activity.checkCode);
            ((Map) (params)).put("sex", activity.sex);
            ((Map) (params)).put("password", activity.encryptedPassword);
            ((Map) (params)).put("city_id", activity.cityId);
            ((Map) (params)).put("identity", activity.identity);
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/register"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        } else if (action == 3) {
            // Step 3 reads the phone from userBean, which the step 2 success handler filled in.
            // client_type "2" and flag "1" are sent as fixed values.
            activity.registerStep = 3;
            Object params = new HashMap();
            ((Map) (params)).put("account_number", activity.userBean.getUserTelephone());
            ((Map) (params)).put("password", activity.encryptedPassword);
            ((Map) (params)).put("device_token", activity.deviceToken);
            ((Map) (params)).put("client_type", "2");
            ((Map) (params)).put("push_id", activity.pushId);
            ((Map) (params)).put("flag", "1");
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(activity.app.getBaseUrl(), "/v2/Tax/user_login"), activity.createResponseListener(), activity.createErrorListener(), ((Map) (params))));
        }
    }
}

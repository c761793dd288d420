/*
 * Builds and queues one signed POST for the bound-taxpayer screen, chosen by requestType: 1
 * fetches the list of taxpayer types, 2 creates a binding and 3 updates an existing one. Each
 * branch first writes its own number into the activity's shared requestCode, which
 * BoundTaxerResponseListener reads to decide how to treat the reply. Parameters are read from the
 * activity's fields when run executes, so those fields must be filled before the thread is
 * started. Any other requestType sends nothing.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class BoundTaxerRequestThread extends Thread {
    final UserCenterBoundTaxerActivity activity;
    /**
     * Starts at 0, which matches no branch, so the constructor's value decides what is sent.
     */
    private int requestType = 0;

    public BoundTaxerRequestThread(UserCenterBoundTaxerActivity userCenterBoundTaxerActivity, int requestType) {
        activity = userCenterBoundTaxerActivity;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        super.run();
        if (requestType == 1) {
            // Written before the request is queued; because requestCode is shared, starting a
            // second request before a reply arrives changes how that reply is handled.
            activity.requestCode = 1;
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", activity.userToken);
            JsonRequest request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(
                            activity.app.getBaseUrl(),
                            "/v2/Tax/get_taxpayer_type"),
                    activity.createResponseListener(),
                    activity.createErrorListener(),
                    params);
            RequestManager.add(request);
        } else if (requestType == 2) {
            activity.requestCode = 2;
            // A new binding sends the full set of user and company fields, including the
            // server-side user id.
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", activity.userToken);
            params.put("user_id", activity.userServerId);
            params.put("user_name", activity.realName);
            params.put("company_name", activity.companyName);
            params.put("identifier", activity.identifier);
            params.put("payer_typeid", activity.payerTypeId);
            JsonRequest request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(
                            activity.app.getBaseUrl(),
                            "/v2/Tax/taxpayer_binding"),
                    activity.createResponseListener(),
                    activity.createErrorListener(),
                    params);
            RequestManager.add(request);
        } else if (requestType == 3) {
            activity.requestCode = 3;
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", activity.userToken);
            // bindId is taken from the edited binding bean; without a prefill it may be unset when
            // this is sent.
            params.put("bind_id", activity.bindId);
            // The update sends only the real name and payer type along with bind_id; company name
            // and identifier are not resent.
            params.put("user_name", activity.realName);
            params.put("payer_typeid", activity.payerTypeId);
            JsonRequest request = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(
                            activity.app.getBaseUrl(),
                            "/v2/Tax/update_taxpayer_binding"),
                    activity.createResponseListener(),
                    activity.createErrorListener(),
                    params);
            RequestManager.add(request);
        }
    }

}

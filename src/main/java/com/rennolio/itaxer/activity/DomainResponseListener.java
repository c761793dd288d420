/*
 * Handles the domain lookup reply and always closes the progress dialog first. On code 0 it saves
 * the returned url as the domain in preferences and in the app, then requests the city list.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;

import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class DomainResponseListener implements Response.Listener {

    final CityListActivity activity;

    DomainResponseListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleDomainResponse((JSONObject) response);
    }

    public void handleDomainResponse(JSONObject json) {
        // 关闭加载对话
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // optInt with no fallback returns 0, so a reply with no code also counts as success.
        if (json.optInt("code") == 0) {
            // 保存domain到配置文件内
            String domain = json.optString("url");
            activity.preferences.putString("domain", domain);
            // 修改domain
            activity.app.setDomain(domain);
            activity.requestCities();
        }
    }
}

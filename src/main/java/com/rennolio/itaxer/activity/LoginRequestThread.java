/*
 * Background worker for the login activity that runs one step of the login flow chosen by type.
 * Types 1, 2 and 4 queue a signed POST to /v2/Tax/user_login for phone-and-password, QQ and Weibo
 * login; the flag field equals the type. Type 5 downloads the avatar from the path the server
 * returned and posts it to messageHandler as message 3, and type 6 queues the taxpayer binding
 * check. Parameters are read from activity fields when the thread runs, so the caller must fill
 * them before start().
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

class LoginRequestThread extends Thread {
    private int type = 0;
    /**
     * One Message per thread instance; only type 5 fills and sends it.
     */
    Message msg = new Message();
    final UserCenterLoginActivity activity;

    public LoginRequestThread(UserCenterLoginActivity activity, int type) {
        super();

        this.activity = activity;
        this.type = type;
    }

    public void run() {
        super.run();
        if (type == 1) {
            // The push channel id falls back to the value saved in userPrefs when the activity has
            // none yet.
            if (TextUtils.isEmpty(activity.channelId)) {
                activity.channelId = activity.userPrefs.get("channelId");
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("account_number", activity.phoneNumber);
            // The activity's passwordHash is sent, the same value LoginResponseListener saves
            // after a phone login.
            params.put("password", activity.passwordHash);
            params.put("device_token", activity.channelId);
            params.put("client_type", "2");
            params.put("push_id", activity.pushUserId);
            params.put("city_id", activity.cityId);
            params.put("flag", "1");
            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder
                    .buildUrl(activity.app.getBaseUrl(), "/v2/Tax/user_login"),
                    activity.createResponseListener(), activity
                            .createErrorListener(), params));

        } else if (type == 2) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_name", activity.nickname);
            params.put("sex", activity.gender);
            params.put("account_number", activity.qqAccessToken);
            params.put("device_token", activity.channelId);
            params.put("client_type", "2");
            params.put("push_id", activity.pushUserId);
            params.put("city_id", activity.cityId);
            params.put("flag", "2");

            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder
                    .buildUrl(activity.app.getBaseUrl(), "/v2/Tax/user_login"),
                    activity.createResponseListener(), activity
                            .createErrorListener(), params));
        } else if (type == 4) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_name", activity.nickname);
            params.put("sex", activity.gender);
            params.put("account_number", activity.openId);
            params.put("device_token", activity.channelId);
            params.put("client_type", "2");
            params.put("push_id", activity.pushUserId);
            params.put("city_id", activity.cityId);
            params.put("flag", "4");

            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder
                    .buildUrl(activity.app.getBaseUrl(), "/v2/Tax/user_login"),
                    activity.createResponseListener(), activity
                            .createErrorListener(), params));
        } else if (type == 5) {
            Bitmap loadedImage = null;
            // The URL is the base URL joined with the avatar path from the login reply;
            // decodeStream gives null for data it cannot decode, and a null bitmap is posted just
            // the same.
            loadedImage = BitmapFactory
                    .decodeStream(HttpUtil.openStream(UrlBuilder.buildUrl(
                            activity.app.getBaseUrl() + activity.avatarUrlPath,
                            "")));
            msg.what = 3;
            msg.obj = loadedImage;
            activity.messageHandler.sendMessage(msg);
            Log.i("Tag", "---" + loadedImage);
        } else if (type == 6) {

            // QQ and Weibo logins are marked as 3 for the binding check
            if (activity.loginType == 2 || activity.loginType == 4) {
                activity.loginType = 3;
            } else {
                activity.loginType = 0;
            }
            // failCount = 1 is how LoginResponseListener recognises the binding-check reply, since
            // loginType is now 3 or 0 and matches none of its login branches.
            activity.failCount = 1;
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", activity.accessToken);
            params.put("user_id", activity.userServerId);

            RequestManager.add(JsonRequest.newSignedPost(UrlBuilder
                    .buildUrl(activity.app.getBaseUrl(),
                            "/v2/Tax/get_taxpayer_bound"), activity
                    .createResponseListener(), activity.createErrorListener(),
                    params));
        }
    }
}

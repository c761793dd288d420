// Stand-in for the QQ connect SDK's Tencent: login answers as for a user who accepts, with an
// openid and access token derived from the app id and scope, delivered on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final QQAuth auth;

    private Tencent(QQAuth auth) {
        this.auth = auth;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(QQAuth.createInstance(appId, context));
    }

    /**
     * Shows no login screen and never cancels or fails, unlike the QQ SDK, which asks the user.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        QQToken token = auth.getQQToken();
        token.setOpenId(UUID.nameUUIDFromBytes(token.getAppId().getBytes())
                .toString().replace("-", "").toUpperCase());
        token.setAccessToken(UUID.nameUUIDFromBytes((token.getAppId() + scope).getBytes())
                .toString().replace("-", "").toUpperCase());
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("ret", 0);
        values.put("openid", token.getOpenId());
        values.put("access_token", token.getAccessToken());
        values.put("expires_in", "7776000");
        JSONObject response = new JSONObject(values);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }
}

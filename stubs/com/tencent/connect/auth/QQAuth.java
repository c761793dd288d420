// Stand-in for the QQ connect SDK's QQAuth: holds the session shared by every instance of one app id.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {
    private static final Map<String, QQToken> TOKENS = new HashMap<String, QQToken>();

    private final QQToken token;

    private QQAuth(QQToken token) {
        this.token = token;
    }

    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQToken token = TOKENS.get(appId);
        if (token == null) {
            token = new QQToken(appId);
            TOKENS.put(appId, token);
        }
        return new QQAuth(token);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null);
    }
}

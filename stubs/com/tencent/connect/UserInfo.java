// Stand-in for the QQ connect SDK's UserInfo: get_user_info answers from the session's app id and
// openid, delivered on the main looper.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            handler.post(() -> listener.onError(new UiError(100016, "access token invalid", "尚未授权")));
            return;
        }
        String face = token.getAppId() + "/" + token.getOpenId();
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("ret", 0);
        values.put("msg", "");
        values.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6));
        // These are fixed values, with the nickname built from the openid, whereas the SDK fetches
        // the user's real profile from the QQ server.
        values.put("gender", "男");
        values.put("figureurl", "http://qzapp.qlogo.cn/qzapp/" + face + "/30");
        values.put("figureurl_qq_2", "http://q.qlogo.cn/qqapp/" + face + "/100");
        JSONObject response = new JSONObject(values);
        handler.post(() -> listener.onComplete(response));
    }
}

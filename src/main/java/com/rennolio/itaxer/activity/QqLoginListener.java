package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class QqLoginListener extends BaseUiListener {
    final UserCenterLoginActivity activity2;

    QqLoginListener(UserCenterLoginActivity nativeLogin,
            UserCenterLoginActivity nativeLogin2) {
        super(nativeLogin);

        activity2 = nativeLogin2;
    }

    @Override
    protected void onSuccess(JSONObject values) {
        activity2.qqAccessToken = values.optString("access_token");
        if (TextUtils.isEmpty(activity2.qqAccessToken)) {
            ToastUtil.showToast(activity2, "登录失败", R.drawable.icoerror4,
                    Toast.LENGTH_SHORT);
            UserCenterLoginActivity.qqAuth.logout(activity2);
        } else {
            activity2.fetchQqUserInfo();
        }
    }
}

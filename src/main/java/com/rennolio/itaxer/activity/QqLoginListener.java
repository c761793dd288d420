package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

/**
 * Handles the QQ authorization result: a non-empty access_token is stored on the activity and user
 * info is fetched next; an empty one shows a failure toast and signs out of QQ.
 */
class QqLoginListener extends BaseUiListener {
    final UserCenterLoginActivity loginActivity;

    /**
     * The first activity goes to BaseUiListener for its toasts, the second receives the token.
     */
    QqLoginListener(UserCenterLoginActivity activity,
            UserCenterLoginActivity loginScreen) {
        super(activity);

        loginActivity = loginScreen;
    }

    @Override
    protected void onSuccess(JSONObject values) {
        loginActivity.qqAccessToken = values.optString("access_token");
        if (TextUtils.isEmpty(loginActivity.qqAccessToken)) {
            ToastUtil.showToast(loginActivity, "登录失败", R.drawable.icoerror4,
                    Toast.LENGTH_SHORT);
            UserCenterLoginActivity.qqAuth.logout(loginActivity);
        } else {
            loginActivity.fetchQqUserInfo();
        }
    }
}

/*
 * Receives the QQ user-info reply: it shows a progress dialog and retries authorization on the
 * scope error. Otherwise it stores nickname and gender on the activity and starts QqAvatarThread,
 * which fetches the avatar and continues the login.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class QqLoginUiListener implements IUiListener {
    final UserCenterLoginActivity activity;

    QqLoginUiListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("正在登录...");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.show();

        JSONObject obj = ((JSONObject) response);
        // optInt gives 0 when ret is missing, so such a reply goes down the normal path.
        int ret = obj.optInt("ret");
        // 100030: the token lacks the needed scope, authorize again once
        if (ret == 100030) {
            // retryCount counts scope errors: the first triggers a re-authorization, the second
            // gives up with a toast and resets the count to 0.
            activity.retryCount++;
            if (activity.retryCount == 2) {
                activity.retryCount = 0;
                ToastUtil.showToast(activity, "QQ授权失败");
                return;
            }
            new ReAuthRunnable(this).run();
            return;
        }
        activity.nickname = obj.optString("nickname");
        String gend = obj.optString("gender");
        if (gend.equals("男"))
            activity.gender = "1";
        else
            activity.gender = "0";
        new QqAvatarThread(this, response).start();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError e) {

    }

}

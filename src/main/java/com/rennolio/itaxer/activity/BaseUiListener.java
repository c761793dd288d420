/*
 * Base Tencent login callback: onComplete casts the result to a JSONObject and hands it to
 * onSuccess, which subclasses override, while errors and cancellation show a toast on the
 * activity.
 */
package com.rennolio.itaxer.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class BaseUiListener implements IUiListener {
    final UserCenterLoginActivity activity;


    BaseUiListener(UserCenterLoginActivity activity) {
        this.activity = activity;

    }

    public void onComplete(Object response) {
        onSuccess((JSONObject) response);
    }

    /**
     * Empty by default; QqLoginListener overrides it to take the access token.
     */
    protected void onSuccess(JSONObject values) {
    }

    public void onError(UiError e) {
        ToastUtil.showToast(activity, "onError: " + e.errorDetail);
        ToastUtil.hideToast();

    }

    public void onCancel() {
        ToastUtil.showToast(activity, "已取消授权登录");
        ToastUtil.hideToast();
    }
}

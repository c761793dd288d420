/*
 * Volley error callback for the login activity's requests: it logs, closes the progress dialog,
 * signs out of any QQ session, removes the Weibo account and shows a network error toast.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ToastUtil;

class LoginErrorListener implements Response.ErrorListener {
    final UserCenterLoginActivity activity;

    LoginErrorListener(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error("ysyc map", "error");
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Each platform object is null-checked before use because it may not exist.
        if (UserCenterLoginActivity.qqAuth != null) {
            UserCenterLoginActivity.qqAuth.logout(activity);
        }
        if (activity.sinaPlatform != null) {
            activity.sinaPlatform.removeAccount();
        }
        ToastUtil.showToast(activity, "网络问题", R.drawable.icoerror4,
                Toast.LENGTH_SHORT);
    }
}

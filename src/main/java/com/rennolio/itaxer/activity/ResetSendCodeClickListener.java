/*
 * Validates the phone number entered on the reset-password screen. If it is well formed and the
 * network is up, it shows a spinner dialog and starts ResetPasswordRequestThread with action 1 to
 * request a code. Otherwise it shows a toast for an empty phone, a malformed phone or no network.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

class ResetSendCodeClickListener implements android.view.View.OnClickListener {
    final UserCenterResetPasswordActivity activity;

    ResetSendCodeClickListener(UserCenterResetPasswordActivity usercenterresetpasswordactivity) {
        activity = usercenterresetpasswordactivity;
    }

    @Override
    public void onClick(View view) {
        // The phone is stored on the activity before the checks, so the request thread reads this
        // same value.
        activity.phone = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(activity.phone)) {
            ToastUtil.show(activity, "\u8BF7\u586B\u5199\u624B\u673A\u53F7", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        } else if (!NetworkUtil.isPhoneNumber(activity.phone)) {
            ToastUtil.show(activity, "\u60A8\u586B\u5199\u7684\u624B\u673A\u683C\u5F0F\u4E0D\u6B63\u786E", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        } else if (NetworkUtil.isPhoneNumber(activity.phone) && NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            // The dialog is created once and then reused. A tap while it is still showing starts
            // nothing, which keeps a second request from being sent.
            if (null == activity.progressDialog) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("\u6B63\u5728\u53D1\u9001...");
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setIndeterminate(false);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.show();
                (new Thread(new ResetPasswordRequestThread(activity, 1))).start();
            } else if (!activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
                (new Thread(new ResetPasswordRequestThread(activity, 1))).start();
            }
        } else {
            ToastUtil.show(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        }
    }
}

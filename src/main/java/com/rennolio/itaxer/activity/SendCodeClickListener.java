/*
 * Validates the phone number for the register screen's get-code button. Only taps on tv_get_code
 * count. An empty or malformed phone, or no network, gives a toast; otherwise a new
 * non-cancellable spinner is shown and SendCodeThread is started with action 1.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

class SendCodeClickListener implements android.view.View.OnClickListener {
    final UserCenterRegisterActivity activity;

    SendCodeClickListener(UserCenterRegisterActivity usercenterregisteractivity) {
        activity = usercenterregisteractivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_code) {
            activity.phone = activity.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(activity.phone)) {
                ToastUtil.show(activity, "\u8BF7\u586B\u5199\u624B\u673A\u53F7", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
            } else if (!NetworkUtil.isPhoneNumber(activity.phone)) {
                ToastUtil.show(activity, "\u60A8\u586B\u5199\u7684\u624B\u673A\u683C\u5F0F\u4E0D\u6B63\u786E", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
            } else if (NetworkUtil.isPhoneNumber(activity.phone) && NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                // A new dialog is created and assigned on each valid tap. The response listeners
                // dismiss whichever dialog the field holds when they run.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("\u8BF7\u7A0D\u540E...");
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setIndeterminate(false);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.show();
                (new Thread(new SendCodeThread(activity, 1))).start();
            } else {
                ToastUtil.show(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
            }
        }
    }
}

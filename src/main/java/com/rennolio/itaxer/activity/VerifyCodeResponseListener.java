/*
 * Handles the verification-code reply on the register screen. On code 0 it closes the dialog,
 * saves the returned phone_number to the activity and prefs, greys out and disables the get-code
 * button, and starts a one-second Timer running CountdownTask. For any other code it closes the
 * dialog and shows the server message for codes 1301 and 1302.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.Timer;

import org.json.JSONObject;

class VerifyCodeResponseListener implements com.android.volley.Response.Listener {
    final UserCenterRegisterActivity activity;

    VerifyCodeResponseListener(UserCenterRegisterActivity usercenterregisteractivity) {
        activity = usercenterregisteractivity;
    }

    public void handleSendCodeResponse(JSONObject jsonobject) {
        if (-1 == jsonobject.optInt("code", -1) || 0 != jsonobject.optInt("code", -1)) {
            if (null != activity.progressDialog) {
                activity.progressDialog.dismiss();
            }
            if (1302 == jsonobject.optInt("code", -1)) {
                ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
            }
            if (1301 == jsonobject.optInt("code", -1)) {
                ToastUtil.show(activity, jsonobject.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
            }
        } else {
            if (null != activity.progressDialog) {
                activity.progressDialog.dismiss();
            }
            activity.registeredPhone = jsonobject.optString("phone_number");
            activity.prefs.putString("register_phone", activity.registeredPhone);
            activity.getCodeView.setBackgroundResource(R.drawable.hui_btn);
            activity.getCodeView.setEnabled(false);
            // A new Timer is made for every success and kept in countdownTimer, which
            // CountdownHandler cancels when the count runs out. The zero delay posts the first
            // value, 100, at once.
            activity.countdownTimer = new Timer();
            CountdownTask countdowntask = new CountdownTask(this);
            activity.countdownTimer.schedule(countdowntask, 0L, 1000L);
        }
    }

    @Override
    public void onResponse(Object obj) {
        handleSendCodeResponse((JSONObject) obj);
    }
}

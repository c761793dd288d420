/*
 * Updates the register screen's get-code button from countdown messages whose what field holds the
 * seconds left.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.R;

class CountdownHandler extends Handler {
    final UserCenterRegisterActivity activity;

    CountdownHandler(UserCenterRegisterActivity usercenterregisteractivity) {
        activity = usercenterregisteractivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Values 1 to 100 show the label plus the count, so what = 57 ends in "57s". Any other
        // value re-enables the button, restores its label and background, and cancels the timer.
        if (message.what > 0 && message.what <= 100) {
            activity.getCodeView.setText((new StringBuilder("\u91CD\u65B0\u83B7\u53D6 ")).append(message.what).append("s").toString());
        } else {
            activity.getCodeView.setEnabled(true);
            activity.getCodeView.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            activity.getCodeView.setBackgroundResource(R.drawable.register_get_code);
            activity.countdownTimer.cancel();
        }
    }
}

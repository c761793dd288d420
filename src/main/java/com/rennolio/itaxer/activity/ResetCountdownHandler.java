/*
 * Drives the reset-password get-code button from countdown messages. A what value between 1 and
 * 100 shows just the number. Any other value re-enables the button with an empty label and its
 * reset_get_code background, and cancels the activity's countdownTimer.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.R;

class ResetCountdownHandler extends Handler {
    final UserCenterResetPasswordActivity activity;

    ResetCountdownHandler(UserCenterResetPasswordActivity usercenterresetpasswordactivity) {
        activity = usercenterresetpasswordactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what > 0 && message.what <= 100) {
            activity.getCodeView.setText((new StringBuilder(String.valueOf(message.what))).toString());
        } else {
            activity.getCodeView.setEnabled(true);
            activity.getCodeView.setText("");
            activity.getCodeView.setBackgroundResource(R.drawable.reset_get_code);
            activity.countdownTimer.cancel();
        }
    }
}

/*
 * Updates the get-code button from countdown messages. Values 1 to 100 become the button text. Any
 * other value, such as the final 0, re-enables the button, clears its text, restores its
 * background and cancels the timer.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.R;

class SetBoundCountdownHandler extends Handler {
	final UserCenterSetBoundActivity activity;

	SetBoundCountdownHandler(UserCenterSetBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0 && msg.what <= 100) {
			activity.getCodeView.setText(msg.what + "");
		} else {
			activity.getCodeView.setEnabled(true);
			activity.getCodeView.setText("");
			activity.getCodeView.setBackgroundResource((R.drawable.sms_bound_getcode));
			activity.countdownTimer.cancel();
		}
	}
}

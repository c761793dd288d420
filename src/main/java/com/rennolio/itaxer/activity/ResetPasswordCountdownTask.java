/*
 * Timer task for the reset-password screen that sends the seconds left to the activity's handler
 * on each run. It starts at 100 and decrements after each send.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import java.util.TimerTask;

class ResetPasswordCountdownTask extends TimerTask {
	int secondsLeft = 100;
	final ResetPasswordResponseListener resetListener;

	ResetPasswordCountdownTask(ResetPasswordResponseListener resetListener) {
		this.resetListener = resetListener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = secondsLeft--;
		resetListener.activity.handler.sendMessage(msg);
	}

}

/*
 * Timer task that posts the seconds left to the bind screen's handler on each run. It starts at
 * 100 and decrements after each send.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import java.util.TimerTask;

class BoundCountdownTask extends TimerTask {
	int secondsLeft = 100;
	final BoundResponseListener boundListener;

	BoundCountdownTask(BoundResponseListener boundListener) {
		this.boundListener = boundListener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = secondsLeft--;
		boundListener.activity.timerHandler.sendMessage(msg);
	}

}

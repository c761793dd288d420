/*
 * Timer task that posts the current second count to the register activity's handler, then lowers
 * it by one.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final VerifyCodeResponseListener owner;
    int secondsLeft;

    CountdownTask(VerifyCodeResponseListener verifycoderesponselistener) {
        owner = verifycoderesponselistener;
        secondsLeft = 100;
    }

    @Override
    public void run() {
        Message message = new Message();
        // The post-decrement sends 100 first, then 99, so the handler sees 0 on the 101st run.
        message.what = secondsLeft--;
        owner.activity.handler.sendMessage(message);
    }
}

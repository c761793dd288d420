/*
 * On a broadcast, replaces the activity's historyList with the intent's "reply_message" parcelable
 * list. It then posts a message with what = 2 to the activity's handler, which reacts to the new
 * list.
 */
package com.rennolio.itaxer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class ChatOnlineReplyReceiver extends BroadcastReceiver {
    final ChatOnlineActivity activity;

    ChatOnlineReplyReceiver(ChatOnlineActivity chatonlineactivity) {
        activity = chatonlineactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.historyList = intent.getParcelableArrayListExtra("reply_message");
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}

/*
 * Handles messages for the chat screen on the thread this handler is bound to. Messages 1 and 2
 * pass their number to showOrRemoveView. Message 20 takes a duration string from obj, wraps
 * pendingContent as a file with fileType 2, and uploads it.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.service2.ReplyPollingService;
import com.rennolio.itaxer.util.ServiceUtil;

import java.io.File;

class ChatOnlineHandler extends Handler {

	final ChatOnlineActivity activity;

	ChatOnlineHandler(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showOrRemoveView(1);
		} else if (msg.what == 2) {
			activity.showOrRemoveView(2);
		} else if (msg.what == 20) {
			activity.voiceTime = msg.obj.toString();
			activity.photoFile = new File(activity.pendingContent);
			activity.fileType = 2;
			activity.uploadImage();
		}
		// The flag is set before the service starts, so every later message of any kind skips this
		// block for as long as isPolling stays true.
		if (activity.isPolling == false) {
			activity.isPolling = true;
			Intent pollIntent = new Intent(activity.getApplicationContext(),
					ReplyPollingService.class);
			pollIntent
					.setAction("com.rennolio.itaxer.service.ReplyPollingService");
			pollIntent.putExtra("tax_id", activity.taxId);
			ServiceUtil.startPollingService(activity, 2, ReplyPollingService.class,
					"com.rennolio.itaxer.service.ReplyPollingService", pollIntent);
		}
	}
}

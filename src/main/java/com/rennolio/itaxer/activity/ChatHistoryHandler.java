package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Closes the progress dialog for every message; only what == 1 fills in the chat messages, any
 * other value ends the refresh.
 */
class ChatHistoryHandler extends Handler {
	final ChatHistoryActivity activity;
	
	ChatHistoryHandler(final ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
		if (msg.what == 1) {
			
			this.activity.fillChatMessages();
		
		} else {
			// A failed load ends the refresh; a failed pull-up gives its page back.
			if (this.activity.refreshListView.isFooterShown()) {
				this.activity.pageNumber--;
			}
			this.activity.refreshListView.onRefreshComplete();
		}

	}
}

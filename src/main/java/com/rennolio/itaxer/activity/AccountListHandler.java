/*
 * Runs on the handler's looper and, when a message has what 1, asks the activity to set up its
 * adapter; it ignores every other what value.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

class AccountListHandler extends Handler {
	
	private final TaxchatAccountListActivity activity;
	
	AccountListHandler(TaxchatAccountListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.setupAdapter();
		}
	}

}

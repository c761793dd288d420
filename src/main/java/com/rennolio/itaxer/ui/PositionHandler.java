/*
 * Receives the load-result messages for the position list. It dismisses the progress dialog on
 * every message, and rebuilds the list only for what 1, the value sent after points were parsed.
 */
package com.rennolio.itaxer.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Listener to listen data loaded and process the listview ui
 *
 */
@SuppressLint("HandlerLeak")
class PositionHandler extends Handler {
	final PositionFragment fragment;

	PositionHandler(PositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(fragment.progressDialog);
        if (msg.what == 1) {
        	fragment.updateList();        	
    	}
	}
}

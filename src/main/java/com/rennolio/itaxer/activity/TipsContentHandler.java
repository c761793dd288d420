package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

class TipsContentHandler extends Handler {
	final TipsContentWebviewActivity activity;
	TipsContentHandler(TipsContentWebviewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}

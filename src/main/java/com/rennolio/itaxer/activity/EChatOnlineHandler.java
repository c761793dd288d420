/*
 * Applies chat results to the activity on the handler's thread. Every message first dismisses the
 * progress dialog; then what 1 shows the loaded messages and what 20 sends a finished voice
 * recording.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.io.File;

class EChatOnlineHandler extends Handler {

	final EChatOnlineActivity activity;

	EChatOnlineHandler(EChatOnlineActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (msg.what == 1) {
			activity.showStepMessages();
		} else if (msg.what == 20) {
			// The text of obj becomes voiceTime and is shown with an apostrophe, so 5 becomes 5'.
			// The file at content is then uploaded with fileType 2.
			activity.voiceTime = msg.obj.toString();
			activity.fileType = 2;
			activity.appendSentMessage("3", activity.voiceTime + "'");
			activity.imageFile = new File(activity.content);
			activity.uploadFile();

		}
	}
}

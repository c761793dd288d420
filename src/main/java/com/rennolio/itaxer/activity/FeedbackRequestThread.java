/*
 * Queues a signed feedback POST built from the user's token and id, the current text of the
 * feedback box and a fixed province value. It goes to a fixed address, not the configured domain.
 * Replies go to the activity's success and error listeners.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequestThread extends Thread {
	final UserCenterSetSuggestFeedbackActivity activity;
	Message msg = new Message();

	FeedbackRequestThread(UserCenterSetSuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", activity.userToken);
		params.put("user_id", activity.userServerId);
		params.put("content", activity.feedbackEdit.getText().toString());
		params.put("province", "海南省");
		RequestManager.add(SignedJsonRequest.newSignedPost(
				"https://www.taxservice.example/etax_admin/?app=api&mod=Tax&act=feed_back",
				activity.successListener(), activity.errorListener(), params));
	}
}

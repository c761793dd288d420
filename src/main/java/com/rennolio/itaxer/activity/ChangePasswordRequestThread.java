/*
 * Background task that queues a signed password-change POST using the user id, token and both
 * passwords held on the activity. Both passwords pass through EncryptUtil before sending, and the
 * reply goes to the activity's success and error listeners.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordRequestThread extends Thread {
	final UserCenterSetChangePasswordActivity activity;

	ChangePasswordRequestThread(UserCenterSetChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		// The activity fields must be filled in before start(), because they are read when the
		// thread runs, not when it is constructed.
		params.put("user_id", activity.userServerId);
		params.put("old_password", EncryptUtil.encrypt(activity.oldPasswordInput));
		params.put("new_password", EncryptUtil.encrypt(activity.newPasswordInput));
		params.put("access_token", activity.userToken);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/update_password"),
				activity.successListener(), activity.errorListener(), params));
	}

}

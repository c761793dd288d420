/*
 * Sends one of the two reset-password requests on a background thread, chosen by the constructor's
 * type. Type 1 asks for a verification code for activity.phone, and type 2 submits that code with
 * the encrypted new password. Any other type sends nothing. Both requests report to the activity's
 * success and error listeners.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordRequestThread extends Thread {
	final UserCenterResetPasswordActivity activity;
	private int requestType = 0;

	public ResetPasswordRequestThread(UserCenterResetPasswordActivity activity, int type) {
		this.activity = activity;
		requestType = type;
	}

	@Override
	public void run() {
		super.run();
		if (requestType == 1) {
			// requestStep must be set before the request is queued, so the response listener knows
			// which step it is answering.
			activity.requestStep = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone_number", activity.phone);
			// This screen sends "2" to the code endpoint, where the binding screen sends "3".
			params.put("type", "2");
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/get_verification_code"),
					activity.successListener(), activity.errorListener(), params));
		} else if (requestType == 2) {
			activity.requestStep = 2;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone_number", activity.phone);
			params.put("virification_code", activity.code);
			// Only the encrypted form is sent. The plain newPassword stays on the activity, and
			// the response listener encrypts it again before storing.
			params.put("password", EncryptUtil.encrypt(activity.newPassword));
			params.put("access_token", activity.userToken);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(activity.app.getDomain(), "/v2/Tax/forget_password"),
					activity.successListener(), activity.errorListener(), params));
		}
	}

}

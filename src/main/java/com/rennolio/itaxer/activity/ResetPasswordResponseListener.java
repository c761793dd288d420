package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.Timer;

import org.json.JSONObject;

/**
 * Volley success listener for the reset-password screen. Which step the reply belongs to is read
 * from activity.requestStep, which the request thread sets just before sending.
 */
class ResetPasswordResponseListener implements Response.Listener {
	final UserCenterResetPasswordActivity activity;

	ResetPasswordResponseListener(UserCenterResetPasswordActivity activity) {
		this.activity = activity;
	}

	public void handleResetResponse(JSONObject jsonObject) {
		// A missing "code" reads as -1, so it falls to the error toast. requestStep 1 is the
		// verification-code step.
		if (jsonObject.optInt("code", -1) == 0 && activity.requestStep == 1) {
			activity.getCodeView.setBackgroundResource((R.drawable.hui_btn));
			activity.getCodeView.setEnabled(false);
			activity.countdownTimer = new Timer();
			ResetPasswordCountdownTask countdownTask = new ResetPasswordCountdownTask(this);
			// First tick at once, then every 1000 ms; the task counts down from 100, so the button
			// stays off about 100 seconds.
			activity.countdownTimer.schedule(countdownTask, 0, 1000);
		} else if (jsonObject.optInt("code", -1) == 0 && activity.requestStep == 2) {
			// The stored password is the same encrypted form that the request sent.
			String encryptedPassword = EncryptUtil.encrypt(activity.newPassword);
			activity.prefs.putString("userPassword", encryptedPassword);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			ToastUtil.show(activity, "重置密码成功", R.drawable.toast_tick, Toast.LENGTH_SHORT);
		} else {
			// A missing "message" shows as an empty toast.
			ToastUtil.show(activity, jsonObject.optString("message"), R.drawable.toast_cross, Toast.LENGTH_SHORT);
		}

		// The dialog is dismissed on every branch, after the toasts.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleResetResponse(jsonObject);
	}

}

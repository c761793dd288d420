/*
 * Handles the password-change reply. It dismisses the progress dialog, then on code 0 stores the
 * encrypted new password, opens a fresh settings screen, finishes the earlier settings instance
 * and itself, and shows a success toast. Any other or missing code shows a failure toast.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class ChangePasswordResponseListener implements Response.Listener {
	final UserCenterSetChangePasswordActivity activity;

	ChangePasswordResponseListener(UserCenterSetChangePasswordActivity activity) {
		this.activity = activity;
	}

	public void handleChangePasswordResponse(JSONObject jsonObject) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (jsonObject.optInt("code", -1) == 0) {
			// The request thread does not keep its encrypted value, so the plain input is
			// encrypted again here before storing.
			String encryptedPassword = EncryptUtil.encrypt(activity.newPasswordInput);
			activity.prefs.putString("userPassword", encryptedPassword);
			Intent intent = new Intent(activity.getApplicationContext(), UserCenterSetActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			UserCenterSetActivity.instance.finish();
			activity.finish();
			ToastUtil.show(activity, "修改成功", R.drawable.toast_tick, Toast.LENGTH_SHORT);
		} else {
			ToastUtil.show(activity, "修改失败", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleChangePasswordResponse(jsonObject);
	}

}

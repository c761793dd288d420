/*
 * Completes a name change after the server replies. The dialog closes first. On code 0 the input
 * text is written to the person message screen's name view through its static instance and to the
 * userName preference. A success toast then shows and the screen closes with its animation. Any
 * other code shows a failure toast and keeps the screen open.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class UserCenterChangeNameResultListener implements Response.Listener<JSONObject> {

	final UserCenterChangeNameActivity activity;

	UserCenterChangeNameResultListener(UserCenterChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleChangeNameResponse(response);
	}

	public void handleChangeNameResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (response.optInt("code", -1) == 0) {
			UserCenterPersonMessageActivity.instance.nameView.setText(activity.nameInput.getText().toString());
			activity.userPrefs.putString("userName", activity.nameInput.getText().toString());
			ToastUtil.showToast(activity, "修改成功", R.drawable.hk_purchase_success_icon, Toast.LENGTH_LONG);
			activity.finishWithAnimation();
		} else {
			ToastUtil.showToast(activity, "修改失败", R.drawable.hk_purchase_abord_icon, Toast.LENGTH_LONG);
		}
	}

}

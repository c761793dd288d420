/*
 * Validates the phone number typed on the bind screen and, when it passes and a network is
 * available, shows a blocking spinner and starts a background thread that asks the server for a
 * verification code. The number is stored on activity.phone first, because the request thread
 * reads it from there.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

class BoundCodeClickListener implements View.OnClickListener {
	final UserCenterSetBoundActivity activity;

	BoundCodeClickListener(UserCenterSetBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phone = activity.phoneEdit.getText().toString();
		if (TextUtils.isEmpty(activity.phone)) {
			ToastUtil.show(activity, "请填写手机号", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		} else if (!NetworkUtil.isPhoneValid(activity.phone)) {
			ToastUtil.show(activity, "您填写的手机格式不正确", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		} else if (NetworkUtil.isPhoneValid(activity.phone) && NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			// The dialog cannot be cancelled by the user. The bind screen's response and error
			// listeners dismiss it when the request ends.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("请稍后...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.show();
			Thread thread = new Thread(new BoundRequestThread(activity, 1));
			thread.start();
		} else {
			ToastUtil.show(activity, "请检查网络", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		}
	}
}

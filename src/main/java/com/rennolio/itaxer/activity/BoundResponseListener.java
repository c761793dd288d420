/*
 * Handles bind-screen replies. It first dismisses the progress dialog if there is one, then
 * branches on the reply's "code" and on activity.requestStep. A successful code request locks the
 * get-code button and starts a one-second countdown. A successful bind saves the number, closes
 * any open login screen, switches the main tabs and finishes. Codes 1301 and 1304 show error
 * toasts, and any other reply shows nothing.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.Timer;

import org.json.JSONObject;

/**
 * Reads activity.requestStep: 1 means the code was sent and 2 means the number was bound.
 */
class BoundResponseListener implements Response.Listener {
	final UserCenterSetBoundActivity activity;

	BoundResponseListener(UserCenterSetBoundActivity activity) {
		this.activity = activity;
	}

	public void handleBoundResponse(JSONObject jsonObject) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// optInt falls back to -1, so a missing or non-numeric code matches none of the branches.
		if (jsonObject.optInt("code", -1) == 0 && activity.requestStep == 1) {
			activity.getCodeView.setBackgroundResource((R.drawable.hui_btn));
			activity.getCodeView.setEnabled(false);
			activity.countdownTimer = new Timer();
			BoundCountdownTask countdownTask = new BoundCountdownTask(this);
			// Delay 0 with a 1000 ms period means the first tick sends 100 at once, and the tick
			// that sends 0 arrives about 100 seconds later and resets the button.
			activity.countdownTimer.schedule(countdownTask, 0, 1000);
		} else if (jsonObject.optInt("code", -1) == 0 && activity.requestStep == 2) {
			activity.prefs.putString("userTelephone", activity.phone);
			if (UserCenterLoginActivity.currentInstance != null) {
				UserCenterLoginActivity.currentInstance.finish();
			}
			MainActivity.instance.tabHost.setCurrentTab(3);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			ToastUtil.show(activity, "已绑定成功", R.drawable.toast_tick, Toast.LENGTH_SHORT);
		} else if (jsonObject.optInt("code", -1) == 1301) {
			ToastUtil.show(activity, "无效的验证码", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		} else if (jsonObject.optInt("code", -1) == 1304) {
			ToastUtil.show(activity, "您已在其他终端登录", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleBoundResponse(jsonObject);
	}

}

/*
 * Handles the feedback reply. It dismisses the progress dialog if present, then on code 0 shows a
 * success toast and closes the screen. Any other or missing code shows the failure message and
 * does not finish the screen.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class FeedbackResponseListener2 implements Response.Listener {
	final UserCenterSetSuggestFeedbackActivity activity;

	FeedbackResponseListener2(UserCenterSetSuggestFeedbackActivity activity) {
		this.activity = activity;
	}

	public void handleFeedbackResponse(JSONObject jsonObject) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (jsonObject.optInt("code", -1) == 0) {
			ToastUtil.show(activity, "反馈意见已发送成功，会尽快处理", R.drawable.toast_tick, Toast.LENGTH_SHORT);
			activity.finish();
			// Called right after finish(), this sets the slide animation used when the screen
			// closes.
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else {
			activity.showToast("反馈意见发送失败，请重新发送");
			ToastUtil.show(activity, "反馈意见发送失败，请重新发送", R.drawable.toast_cross, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleFeedbackResponse(jsonObject);
	}

}

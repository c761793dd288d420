/*
 * Handles the logout reply by ending the session locally, whatever the reply says. The JSON is
 * never inspected, so success and server-side failure codes end the same way. It dismisses the
 * dialog, removes the Sina Weibo account if one is linked and logs out of QQ. It then clears
 * preferences but restores the device, city, domain and feature-flag entries, finishes the
 * settings screen with result 8 and zeroes the unread badge.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class SetLogoutResponseListener implements Response.Listener {
	final UserCenterSetActivity activity;

	SetLogoutResponseListener(UserCenterSetActivity activity) {
		this.activity = activity;
	}

	public void handleLogoutResponse(JSONObject jsonObject) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		ShareSDK.initSDK(activity);
		Platform sinaPlatform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		if (sinaPlatform.isValid()) {// sina已连接
			sinaPlatform.removeAccount();
		}

		if (UserCenterLoginActivity.qqAuth != null) {
			UserCenterLoginActivity.qqAuth.logout(activity.getApplicationContext());
		}

		// The kept keys are written after clear(), so the order matters: writing them first would
		// wipe them.
		activity.prefs.clear();
		activity.prefs.putString("city_id", activity.cityId);
		activity.prefs.putBoolean("operation", true);
		activity.prefs.putString("guide", "1");
		activity.prefs.putString("channelId", activity.channelId);
		activity.prefs.putString("userServerId", activity.userServerId);
		activity.prefs.putString("appid", activity.appId);
		activity.prefs.putString("city_name", activity.cityName);
		activity.prefs.putString("domain", activity.domain);
		activity.prefs.putString("chat", activity.chatEnabled);
		activity.prefs.putString("invoice", activity.invoiceEnabled);
		activity.prefs.putString("postion", activity.positionEnabled);
		activity.prefs.putString("checkBox", activity.checkBoxChecked);
		// The caller receives result 8 from this screen after logout on both the success path and
		// the error path.
		activity.setResult(8);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		ToastUtil.show(activity, "退出完成", R.drawable.toast_tick, Toast.LENGTH_SHORT);
		MessageFragment.instance.unreadCount = 0;
		MessageFragment.instance.refreshBanner();
		MainActivity.instance.refreshMessageBadge();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleLogoutResponse(jsonObject);
	}

}

/*
 * Runs the full local logout even when the logout request fails. It dismisses the progress dialog,
 * signs out of the Sina Weibo and QQ logins, wipes preferences and then rewrites a kept set of
 * device and app settings. It then finishes the settings screen with result 8 and resets the
 * unread message badge. It matches the success listener step for step, so a network error still
 * ends with the user logged out locally.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ToastUtil;

class SetLogoutErrorListener implements ErrorListener {
	final UserCenterSetActivity activity;

	SetLogoutErrorListener(UserCenterSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("tax map", "error");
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

		// clear() removes every key, including login data. The values written back come from
		// activity fields, so those fields must already be loaded when this runs.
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
		activity.setResult(8);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		ToastUtil.show(activity, "退出完成", R.drawable.toast_tick, Toast.LENGTH_SHORT);
		// These statics are used without null checks, so MessageFragment and MainActivity must
		// already exist when logout finishes.
		MessageFragment.instance.unreadCount = 0;
		MessageFragment.instance.refreshBanner();
		MainActivity.instance.refreshMessageBadge();
	}

}

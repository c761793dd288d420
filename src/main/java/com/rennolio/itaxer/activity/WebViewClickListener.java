/*
 * Dispatches toolbar taps on the article page by view id. icon_share steps back in the WebView
 * history and icon_tips steps forward; layout_share favorites the article and layout_tips praises
 * it. Favoriting needs the "if_Login" preference, otherwise a LoginPromptDialog offers login.
 * Praising has no login check here. Each request runs on a new thread through
 * WebViewRequestThread.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.uknower.itaxer.view.LoginPromptDialog;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

class WebViewClickListener implements View.OnClickListener {

	WebViewClickListener(HelperWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperWebViewActivity activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.icon_share) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			}
		} else if (v.getId() == R.id.icon_tips) {
			if (activity.webView.canGoForward()) {
				activity.webView.goForward();
			}
		} else if (v.getId() == R.id.layout_share) {
			if (!activity.preferences.getBoolean("if_Login", false)) {
				final LoginPromptDialog dialog = new LoginPromptDialog(activity);
				dialog.setTexts("请您先登录后才能使用", "", "登录");
				dialog.setSingleButton();
				dialog.show();
				dialog.setOnConfirmListener(new LoginDialogClickListener(WebViewClickListener.this, dialog));
			} else {
				// Token and server id are reloaded on each tap, so WebViewRequestThread reads
				// current values when it builds the favorite request.
				activity.userToken = activity.preferences.getString("userToken");
				activity.userServerId = activity.preferences.getString("userServerId");
				// favorited is set by FavoriteResponseListener once the article is known to be saved,
				// so repeat taps skip the request.
				if (!activity.favorited) {
					if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
						// A new dialog replaces activity.progressDialog, which the response and
						// error listeners dismiss; being non-cancelable, it stays up until one of
						// them runs.
						activity.progressDialog = new ProgressDialog(activity);
						activity.progressDialog.setMessage("正在收藏");
						activity.progressDialog.setCancelable(false);
						activity.progressDialog.setIndeterminate(false);
						activity.progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						activity.progressDialog.show();
						// Type 2 makes the thread set menuState to 2 and send the favorite
						// request.
						new Thread(new WebViewRequestThread(activity, 2)).start();
					} else {
						ToastUtil.showToast(activity, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
					}
				} else {
					// Once favorited, no request is sent; with a network, only the toast and label
					// are updated.
					if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
						ToastUtil.showToast(activity, "已收藏过", R.drawable.tip_icon_smile,
								Toast.LENGTH_SHORT);
						activity.favoriteLabel.setText("已收藏");

					} else {
						ToastUtil.showToast(activity, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
					}
				}
			}
		} else if (v.getId() == R.id.layout_tips) {
			if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				// Praise is sent without a progress dialog and without a login check.
				new Thread(new WebViewRequestThread(activity, 1)).start();
			} else {
				ToastUtil.showToast(activity, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			}

		}
	}
}

/*
 * Interprets the JSON reply to a praise, favorite or favorite-check request and updates
 * HelperWebViewActivity's icons, labels and favorited flag. The branch is picked by the reply's
 * code together with the menuState fixed when the listener was built, not the activity's current
 * menuState. The progress dialog is dismissed before any branch runs. Failed 10121 replies, the
 * check reply and unmatched replies set activity.menuState to 4.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener {
	FavoriteResponseListener(HelperWebViewActivity activity, int menuState) {
		super();
		this.activity = activity;
		this.menuState = menuState;
	}

	final HelperWebViewActivity activity;
	final int menuState;

	@Override
	public void onResponse(Object response) {
		handleFavoriteResponse((JSONObject) response);
	}

	/**
	 * menuState says which request this reply answers: 1 praise, 2 favorite, 3 favorite check.
	 * WebViewRequestThread gives it to each request's own listener, so overlapping replies are told
	 * apart.
	 */
	public void handleFavoriteResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		// A missing "code" reads as -1, matches no branch and falls to the final else.
		if (response.optInt("code", -1) == 0 && menuState == 1) {
			// The count is read from the key "doparise" and is 0 when that key is missing; it
			// fills both the toast and the label, so 5 shows 赞5.
			int count = response.optInt("doparise");
			ToastUtil.showToast(activity, "点赞成功数量\t" + count, R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
			activity.praiseIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.web_praised));
			activity.praiseLabel.setText("赞" + count);
		} else if (response.optInt("code", -1) == 0 && menuState == 2) {
			ToastUtil.showToast(activity, "收藏成功", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
			activity.collectIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.web_collected));
			// favorited = true makes later favorite taps show 已收藏过 instead of sending another
			// request.
			activity.favorited = true;
			activity.favoriteLabel.setText("已收藏");
		} else if (response.optInt("code", -1) == 0 && menuState == 3) {
			// A non-zero "favorite" count marks the article as saved; 0 or a missing key leaves
			// the icon, label and flag as they were.
			int count = response.optInt("favorite");
			System.out.println("favoriteNum===" + count);
			if (count != 0) {
				activity.collectIcon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.web_collected));
				activity.favoriteLabel.setText("已收藏");
				activity.favorited = true;
			}
			activity.menuState = 4;
		} else if (response.optInt("code", -1) == 20395) {
			ToastUtil.showToast(activity, "已收藏过", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
			activity.collectIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.web_collected));
			activity.favorited = true;
		} else if (response.optInt("code", -1) == 10121 && menuState == 2) {
			ToastUtil.showToast(activity, "收藏失败", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			activity.collectIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.web_collected));
			activity.menuState = 4;
		} else if (response.optInt("code", -1) == 10121 && menuState == 1) {
			ToastUtil.showToast(activity, "点赞失败", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			activity.menuState = 4;
		} else {
			activity.menuState = 4;
		}
	}
}

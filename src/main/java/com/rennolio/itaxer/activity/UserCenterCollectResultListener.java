/*
 * Turns a favorites response into HelperBean rows on the activity's helperList. The dialog closes
 * first, and after a response is handled the pull-to-refresh state ends. Mode 1 creates the
 * adapter and item click listener over the list. Modes 2 and 3 change the same list in place and
 * notify activity.adapter, so that adapter must already exist.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperCollectAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the favorites list: loadMode 1 sets up the list, 2 replaces its items, 3 appends the
 * next page.
 */
class UserCenterCollectResultListener implements Response.Listener<JSONObject> {

	final UserCenterCollectActivity activity;

	UserCenterCollectResultListener(UserCenterCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleCollectResponse(response);
	}

	public void handleCollectResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		// Mode 1 appends without clearing helperList, so it relies on the list starting empty.
		if (response.optInt("code", -1) == 0 && activity.loadMode == 1) {
			JSONArray dataArray = response.optJSONArray("items");
			if (dataArray == null || dataArray.length() == 0) {
				// An empty first page shows a notice, yet the adapter and click listener below are
				// still set, so later refreshes have an adapter to notify.
				ToastUtil.showToast(activity, "没有可请求的数据", R.drawable.hk_purchase_success_icon, Toast.LENGTH_SHORT);
			} else {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject data = (JSONObject) dataArray.opt(i);
					HelperBean item = new HelperBean();
					item.setArticle_id(data.optString("aid"));
					item.setTax_name(data.optString("publisher"));
					item.setArticleTitle(data.optString("title"));
					item.setUrl(data.optString("url"));
					// ctime must be numeric text. A missing key gives an empty string, and
					// Long.parseLong then throws NumberFormatException, which leaves this method
					// before onRefreshComplete runs.
					item.setCtime(DateUtil2.formatTime(Long.parseLong(data.optString("ctime"))));
					activity.helperList.add(item);
				}
			}
			activity.adapter = new HelperCollectAdapter(activity.getApplicationContext(), activity.helperList);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new HelperItemClickListener2(activity, activity.helperList));
		} else if (response.optInt("code", -1) == 0 && activity.loadMode == 2) {
			// The list is cleared before parsing, so a refresh with an empty or missing items
			// array leaves it empty.
			activity.helperList.clear();
			JSONArray dataArray = response.optJSONArray("items");
			if (dataArray == null || dataArray.length() == 0) {

			} else {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject data = (JSONObject) dataArray.opt(i);
					HelperBean item = new HelperBean();
					item.setArticle_id(data.optString("aid"));
					item.setTax_name(data.optString("publisher"));
					item.setArticleTitle(data.optString("title"));
					item.setUrl(data.optString("url"));
					item.setCtime(DateUtil2.formatTime(Long.parseLong(data.optString("ctime"))));
					activity.helperList.add(item);
				}
			}
			// The adapter holds the same helperList object, so notifying it is enough to redraw
			// the replaced rows.
			activity.adapter.notifyDataSetChanged();
		} else if (response.optInt("code", -1) == 0 && activity.loadMode == 3){
			JSONArray dataArray = response.optJSONArray("items");
			if (dataArray == null || dataArray.length() == 0) {
				// An empty page gives its number back, so the next pull-up asks for it again.
				activity.pageNumber--;
			} else {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject data = (JSONObject) dataArray.opt(i);
					HelperBean item = new HelperBean();
					item.setArticle_id(data.optString("aid"));
					item.setTax_name(data.optString("publisher"));
					item.setArticleTitle(data.optString("title"));
					item.setUrl(data.optString("url"));
					item.setCtime(DateUtil2.formatTime(Long.parseLong(data.optString("ctime"))));
					activity.helperList.add(item);
				}
			}
			// New rows are appended after the existing ones, so with 10 rows and a 5-item page the
			// list shows 15.
			activity.adapter.notifyDataSetChanged();
		}else{
			// Failures show the server message only on the first load; refresh and load-more fail
			// without a message, and a failed load-more gives its page back.
			if (activity.loadMode == 1) {
				ToastUtil.showToast(activity, response.optString("message"), R.drawable.hk_purchase_abord_icon, Toast.LENGTH_SHORT);
			} else if (activity.loadMode == 3) {
				activity.pageNumber--;
			}
		}
		// This runs after every response that parses without an exception, so the header or footer
		// spinner stops for any code and mode.
		activity.pullToRefreshList.onRefreshComplete();
	}

}

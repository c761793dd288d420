/*
 * Turns each unread-list reply into HelperBean entries in activity.helpers, the list that both the
 * adapter and the item-click listener read. Each item's fields are copied by key, and its url is
 * appended to the base URL. Every reply then updates the pull-to-refresh widget.
 */
package com.rennolio.itaxer.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TitledArticleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles replies to the unread-list request. activity.loadMode picks the branch: 1 builds a new
 * adapter, 2 replaces the list, 3 appends to it. HelperUnreadFetchThread sets loadMode before it
 * queues the request.
 */
class HelperUnreadListListener implements Response.Listener {

	HelperUnreadListListener(HelperUnreadMessageActivity activity) {
		super();
		this.activity = activity;
	}

	final HelperUnreadMessageActivity activity;

	@Override
	public void onResponse(Object response) {
		handleUnreadList((JSONObject) response);
	}

	public void handleUnreadList(JSONObject response) {
		// The dialog is closed before the code is checked, so it closes on every reply, failures
		// included.
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		// A missing "code" reads as -1 and matches no branch but a failed load-more, so the list
		// stays as it was.
		if (response.optInt("code", -1) == 0 && activity.loadMode == 1) {
			// The device clock sets time, which is also saved under "helperTime"; the fetch thread
			// sends activity.time as its "time" parameter.
			activity.time = String.valueOf(System.currentTimeMillis());//获取到数据请求的时间
			// HelperActivity.instance is read as a static field, so that activity must exist when
			// a first-page reply arrives.
			HelperActivity.instance.layout.setVisibility(View.GONE);
			activity.preferences.putString("helperTime", activity.time);
			JSONArray itemsArray = response.optJSONArray("items");

			// Branch 1 does not clear helpers first, so any entries already held stay ahead of the
			// new ones.
			if (itemsArray != null && itemsArray.length() != 0) {
				for (int i = 0; i < itemsArray.length(); i++) {
					HelperBean help = new HelperBean();
					JSONObject helperJson = (JSONObject) itemsArray.opt(i);
					String category_name = helperJson.optString("category_name");
					String article_id = helperJson.optString("article_id");
					String title = helperJson.optString("title");
					String content = helperJson.optString("content");
					String tax_name = helperJson.optString("tax_name");
					// optString gives "" for a missing url, leaving just the base-URL prefix.
					String url = UrlBuilder.buildUrl(activity.app.getBaseUrl(), "") + helperJson.optString("url");
					help.setTitle(category_name);
					help.setArticle_id(article_id);
					help.setArticleTitle(title);
					help.setContent(content);
					help.setTax_name(tax_name);
					help.setUrl(url);
					activity.helpers.add(help);
				}

			}
			// A new adapter is built on every first-page reply. Branches 2 and 3 skip
			// notifyDataSetChanged while no adapter exists yet.
			activity.adapter = new TitledArticleAdapter(activity.getApplicationContext(),
					activity.helpers);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new HelperItemClickListener3(activity,
					activity.helpers));
		} else if (response.optInt("code", -1) == 0 && activity.loadMode == 2) {
			JSONArray itemsArray = response.optJSONArray("items");

			if (itemsArray != null && itemsArray.length() != 0) {
				// helpers is cleared only when the new page has items, so an empty refresh keeps
				// the old list on screen.
				activity.helpers.clear();
				for (int i = 0; i < itemsArray.length(); i++) {
					HelperBean help = new HelperBean();
					JSONObject helperJson = (JSONObject) itemsArray.opt(i);
					String category_name = helperJson.optString("category_name");
					String article_id = helperJson.optString("article_id");
					String title = helperJson.optString("title");
					String content = helperJson.optString("content");
					String tax_name = helperJson.optString("tax_name");
					String url = UrlBuilder.buildUrl(activity.app.getBaseUrl(), "") + helperJson.optString("url");
					help.setTitle(category_name);
					help.setArticle_id(article_id);
					help.setArticleTitle(title);
					help.setContent(content);
					help.setTax_name(tax_name);
					help.setUrl(url);
					activity.helpers.add(help);
				}

			}
			activity.refreshList.onRefreshComplete();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			ToastUtil.showToast(activity, "刷新完成", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
		}
		else if (response.optInt("code", -1) == 0 && activity.loadMode == 3) {
			JSONArray itemsArray = response.optJSONArray("items");

			// An empty or absent page adds nothing, shows a toast and gives its page number back.
			if (itemsArray == null || itemsArray.length() == 0) {
				activity.pageNumber--;
				ToastUtil.showToast(activity, "已加载全部", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
			} else {
				for (int i = 0; i < itemsArray.length(); i++) {
					HelperBean help = new HelperBean();
					JSONObject helperJson = (JSONObject) itemsArray.opt(i);
					String category_name = helperJson.optString("category_name");
					String article_id = helperJson.optString("article_id");
					String title = helperJson.optString("title");
					String content = helperJson.optString("content");
					String tax_name = helperJson.optString("tax_name");
					String url = UrlBuilder.buildUrl(activity.app.getBaseUrl(), "") + helperJson.optString("url");
					help.setTitle(category_name);
					help.setArticle_id(article_id);
					help.setArticleTitle(title);
					help.setContent(content);
					help.setTax_name(tax_name);
					help.setUrl(url);
					activity.helpers.add(help);
				}
			}
			activity.refreshList.onRefreshComplete();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

		}
		else if (response.optInt("code", -1) == 10000 && activity.loadMode == 1) {
			ToastUtil.showToast(activity, "没有可请求的数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
		}
		else if(activity.loadMode == 3 && response.optInt("code", -1) == 10000){
			activity.pageNumber--;
			activity.refreshList.onRefreshComplete();
			ToastUtil.showToast(activity, "已加载全部数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);

		}
		else if (activity.loadMode == 3) {
			// Any other failed load-more gives its page back and ends the refresh as well.
			activity.pageNumber--;
			activity.refreshList.onRefreshComplete();
		}


		// This runs after every branch, failures included: 10 entries switch the widget to
		// Mode.BOTH, while 9 leave the mode as it was.
		if (activity.helpers.size() > 9) {
			activity.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

}

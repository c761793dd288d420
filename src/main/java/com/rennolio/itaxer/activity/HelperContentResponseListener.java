/*
 * Turns an article-list reply into HelperBean rows in the activity's shared helpers list and keeps
 * the list view, its adapter and the pull-to-refresh state in step. Only code 0 counts as success.
 * Paging is shared with the refresh listener: that listener raises pageNumber before a load-more,
 * and this class lowers it again when the page fails or comes back empty. Every path closes the
 * progress dialog first and ends the refresh last.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TaxArticleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the article list by activity.loadMode: 1 is the first load, 2 replaces the list, 3
 * appends a page.
 */
class HelperContentResponseListener implements Response.Listener {
	final HelperTypeContentActivity activity;
	
	HelperContentResponseListener(final HelperTypeContentActivity activity) {
		this.activity = activity;
	}

	public void handleHelperContentResponse(
			JSONObject response) {
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
		// A reply with no code reads as -1, so it falls through to the failure branch.
		if (response.optInt("code", -1) == 0
				&& this.activity.loadMode == 1) {
			JSONArray items = response.optJSONArray("items");
			// On a first load, an empty page shows only a hint toast. attachAdapter still runs
			// below, so the list is bound to an empty adapter.
			if ((items == null) || (items.length() == 0)) {

				ToastUtil.showToast(this.activity, "没有可请求的数据",
						R.drawable.toast_hint,
						Toast.LENGTH_SHORT);
			} else {

				for (int i = 0; i < items.length(); i++) {

					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject
							.optString("category_id");
					String article_id = itemJsonObject.optString("article_id");
					String title = itemJsonObject.optString("title");
					String content = itemJsonObject.optString("content");

					String tax_name = itemJsonObject.optString("tax_name");

					String praiseCount = itemJsonObject
							.optString("praise_count");

					// The item url is appended to what UrlBuilder returns for an empty path. If
					// the item has no url, optString adds an empty string and only that base
					// remains.
					String url = new StringBuilder(
							String.valueOf(UrlBuilder.buildUrl(
									this.activity.app.getBaseUrl(), "")))
							.append(itemJsonObject.optString("url")).toString();
					helperBean.setCategory_id(category_id);
					helperBean.setArticle_id(article_id);
					helperBean.setArticleTitle(title);
					helperBean.setContent(content);
					helperBean.setTax_name(tax_name);
					helperBean.setUrl(url);
					helperBean.setPraiseCount(praiseCount);
					// Rows go into the same list that the adapter and click listener read, so
					// there is no copy to update.
					this.activity.helpers.add(helperBean);

				}

			}

			attachAdapter();
		} else if (response.optInt("code", -1) == 0
				&& this.activity.loadMode == 2) {
			JSONArray items = response.optJSONArray("items");
			if ((items != null) && (items.length() != 0))
			{
				// The old rows are cleared only after new ones have arrived, so a refresh that
				// returns nothing keeps the current list on screen.
				this.activity.helpers.clear();

				for (int i = 0; i < items.length(); i++) {
					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject.optString("category_id");
					String article_id = itemJsonObject.optString("article_id");
					String title = itemJsonObject.optString("title");
					String content = itemJsonObject.optString("content");
					String tax_name = itemJsonObject.optString("tax_name");
					String praiseCount = itemJsonObject.optString("praise_count");
					String url = new StringBuilder(String.valueOf(UrlBuilder
							.buildUrl(this.activity.app.getBaseUrl(), ""))).append(
							itemJsonObject.optString("url")).toString();
					helperBean.setCategory_id(category_id);
					helperBean.setArticle_id(article_id);
					helperBean.setArticleTitle(title);
					helperBean.setContent(content);
					helperBean.setTax_name(tax_name);
					helperBean.setUrl(url);
					helperBean.setPraiseCount(praiseCount);
					this.activity.helpers.add(helperBean);
				}
			}

			// The adapter is null until a first load has succeeded, so a refresh attaches it then.
			if (this.activity.adapter == null) {
				attachAdapter();
			}
			// The adapter reads helpers directly, so notifying is all a refill needs.
			this.activity.adapter.notifyDataSetChanged();
		} else if (response.optInt("code", -1) == 0
				&& this.activity.loadMode == 3) {
			JSONArray items;
			items = response.optJSONArray("items");
			if ((items != null) && (items.length() != 0)) {
				for (int i = 0; i < items.length(); i++) {

					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject
							.optString("category_id");
					String article_id = itemJsonObject.optString("article_id");
					String title = itemJsonObject.optString("title");
					String content = itemJsonObject.optString("content");
					String tax_name = itemJsonObject.optString("tax_name");
					String praiseCount = itemJsonObject
							.optString("praise_count");
					String url = new StringBuilder(
							String.valueOf(UrlBuilder.buildUrl(
									this.activity.app.getBaseUrl(), "")))
							.append(itemJsonObject.optString("url")).toString();
					helperBean.setCategory_id(category_id);
					helperBean.setArticle_id(article_id);
					helperBean.setArticleTitle(title);
					helperBean.setContent(content);
					helperBean.setTax_name(tax_name);
					helperBean.setUrl(url);
					helperBean.setPraiseCount(praiseCount);
					this.activity.helpers.add(helperBean);
				}

			} else {
				// An empty page gives its number back, so the next pull-up asks for it again.
				this.activity.pageNumber--;
			}

			// With no adapter attached yet, the appended rows wait in helpers until attachAdapter
			// binds them.
			if (this.activity.adapter != null) {
				this.activity.adapter.notifyDataSetChanged();
			}
		} else {
			// Only first-load failures show a toast; a failed load-more gives its page back.
			if (this.activity.loadMode == 1) {
				ToastUtil.showToast(this.activity,
						response.optString("message"),
						R.drawable.toast_fail,
						Toast.LENGTH_SHORT);
			} else if (this.activity.loadMode == 3) {
				this.activity.pageNumber--;
			}
		}
		// This runs on every path, so the header or footer spinner never stays showing after a
		// reply.
		this.activity.refreshList.onRefreshComplete();
	}

	/**
	 * The raw listener gets an Object, and the cast throws ClassCastException if the reply is not
	 * a JSONObject.
	 */
	public void onResponse(Object response) {
		handleHelperContentResponse(((JSONObject) response));
	}

	/**
	 * Builds a new adapter and click listener over the same live helpers list, so later appends
	 * show after notifyDataSetChanged.
	 */
	private void attachAdapter() {
		this.activity.adapter = new TaxArticleAdapter(
				this.activity.getApplicationContext(), this.activity.helpers);
		this.activity.listView.setAdapter(this.activity.adapter);
		this.activity.listView
				.setOnItemClickListener(new HelperContentItemClickListener(this.activity,
						this.activity.helpers));
	}
}

/*
 * Turns the article list reply into OrderBean rows for OrderArticleListActivity. On code 0 with
 * items, each item becomes a bean tagged with the activity's taxId, orderServiceId and
 * orderServiceName and is appended to activity.orders. A new OrderAdapter and an
 * ArticleItemClickListener are then installed on the list view. Code 0 with no items shows the
 * server message as info, and any other code shows it as an error.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CompanyListResponseListener2 implements Response.Listener<JSONObject> {

	final OrderArticleListActivity activity;

	CompanyListResponseListener2(OrderArticleListActivity orderArticleListActivity) {
		this.activity = orderArticleListActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		// A reply with no code reads as -1 and takes the error branch.
		int code = response.optInt("code", -1);
		if (code == 0) {
			JSONArray orderJsonArray = response.optJSONArray("items");
			if (orderJsonArray == null || orderJsonArray.length() == 0) {
				ToastUtil.show(activity, response.optString("message"),
						R.drawable.info,
						Toast.LENGTH_SHORT);
			} else {
				for (int i = 0; i < orderJsonArray.length(); i++) {
					OrderBean orderBean = new OrderBean();
					JSONObject msgObject = (JSONObject) orderJsonArray.opt(i);
					String category_id = msgObject.optString("category_id");
					String articleId = msgObject.optString("article_id");
					String titleStr = msgObject.optString("title");
					String contentStr = msgObject.optString("content");
					String taxName = msgObject.optString("tax_name");
					String url = "";
					// The full url is the server address built by UrlBuilder with an empty path,
					// followed by the item's url field.
					url = UrlBuilder.buildUrl(activity.app.getServerAddress(), "");
					url += msgObject.optString("url");
					orderBean.setTax_id(activity.taxId);
					orderBean.setOrderServiceId(activity.orderServiceId);
					orderBean.setCategory_id(category_id);
					orderBean.setArticle_id(articleId);
					orderBean.setArticleTitle(titleStr);
					orderBean.setContent(contentStr);
					orderBean.setTax_name(taxName);
					orderBean.setUrl(url);
					// New rows start unread, so ArticleItemClickListener counts them into the
					// unread set it passes on.
					orderBean.setRead(false);
					orderBean.setOrderService(activity.orderServiceName);
					// Items are added after any rows already in activity.orders; nothing here
					// clears the list.
					activity.orders.add(orderBean);
				}
				activity.orderAdapter = new OrderAdapter(
						activity.getApplicationContext(), activity.orders);
				activity.listView.setAdapter(activity.orderAdapter);
				// 设置listView点击事件
				activity.listView
						.setOnItemClickListener(new ArticleItemClickListener(activity,
								activity.orders));
			}
		} else {
			ToastUtil
					.show(activity, response.optString("message"),
							R.drawable.error,
							Toast.LENGTH_SHORT);
		}
	}
}

/*
 * Builds the category list from a category-endpoint reply. On code 0 it fills helpers with new
 * HelperBeans holding category_id, title and has_child, then binds a HelperTitleAdapter and a
 * HelperItemClickListener over that same list. Any other code shows the server's message as a
 * failure toast.
 */
package com.rennolio.itaxer.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperTitleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class HelperListResponseListener implements Response.Listener {
	final HelperActivity activity;
	
	HelperListResponseListener(final HelperActivity activity) {
		this.activity = activity;
	}

	public void handleHelperListResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(this.activity.progressDialog);
		if (response.optInt("code", -1) == 0) {
			JSONArray items;
			// helpers is replaced before the items are checked, so even an empty reply leaves the
			// field pointing at a new empty list.
			this.activity.helpers = new ArrayList();
			items = response.optJSONArray("items");
			if ((items == null) || (items.length() == 0))
				ToastUtil.showToast(this.activity, "没有可请求的数据",
						R.drawable.toast_hint, Toast.LENGTH_SHORT);
			else {
				// The hint view is shown only when at least one category has arrived.
				activity.hintView.setVisibility(View.VISIBLE);
				for (int i = 0; i < items.length(); i++) {
					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject
							.optString("category_id");
					String title = itemJsonObject.optString("title");
					String has_child = itemJsonObject.optString("has_child");
					helperBean.setCategory_id(category_id);
					helperBean.setTitle(title);
					helperBean.setHas_child(has_child);

					activity.helpers.add(helperBean);
				}

				// The list view is looked up again on every reply and given a new adapter, rather
				// than having an existing one notified.
				activity.listView = ((MyListView) activity.findViewById(R.id.helpListView));
				HelperTitleAdapter helperTitleAdapter = new HelperTitleAdapter(activity.getApplicationContext(),activity.helpers);
				
				activity.listView.setAdapter(helperTitleAdapter);
				activity.listView.setOnItemClickListener(new HelperItemClickListener(activity,activity.helpers));
				
			}

		} else {
			ToastUtil.showToast(this.activity, response.optString("message"),
					R.drawable.toast_fail, Toast.LENGTH_SHORT);
		}
		

	}

	public void onResponse(Object response) {
		handleHelperListResponse(((JSONObject) response));
	}
}

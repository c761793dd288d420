package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperAdapter2;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles two phases picked by activity.loadPhase: 3 loads the top-level titles, 1 loads the child
 * list for the chosen title.
 */
class HelperTypeResponseListener implements Response.Listener {
	final HelperTypeActivity activity;
	

	HelperTypeResponseListener(final HelperTypeActivity activity) {
		this.activity = activity;
	}


	public void handleHelperTypeResponse(JSONObject response) {

	
		// loadPhase is set by HelperTypeLoadThread before it sends, so the branch follows the most
		// recent request.
		if (response.optInt("code", -1) == 0 && activity.loadPhase == 3) {
			JSONArray items;
			items = response.optJSONArray("items");
			if ((items == null) || (items.length() == 0))
				ToastUtil.showToast(this.activity, "没有可请求的数据",
						R.drawable.toast_hint, Toast.LENGTH_SHORT);
			else {
				activity.titles = new ArrayList();
				for (int i = 0; i < items.length(); i++) {
					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject
							.optString("category_id");
					String title = itemJsonObject.optString("title");

					helperBean.setCategory_id(category_id);
					helperBean.setTitle(title);

					activity.titles.add(helperBean);
				}
				// The first title becomes the current category, then its children load in mode 1,
				// which moves loadPhase to 1.
				activity.titleView.setText(activity.titles.get(0).getTitle());
				activity.categoryId = activity.titles.get(0).getCategory_id();
				Thread loadThread = new Thread(new HelperTypeLoadThread(this.activity,
						1));
				loadThread.start();
			}
		} else if (response.optInt("code", -1) == 0
				&& activity.loadPhase == 1) {
			JSONArray items;
			activity.listView = ((MyListView) activity
					.findViewById(R.id.helpListView));
			
			activity.helpers = new ArrayList();
			items = response.optJSONArray("items");
			
			// An empty result still installs an empty adapter, so the earlier rows are cleared
			// from view.
			if ((items == null) || (items.length() == 0)) {
				HelperAdapter2 helperAdapter = new HelperAdapter2(
						activity.getApplicationContext(), activity.helpers);
				activity.listView.setAdapter(helperAdapter);
				helperAdapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < items.length(); i++) {

					HelperBean helperBean = new HelperBean();
					JSONObject itemJsonObject = (JSONObject) items.opt(i);
					String category_id = itemJsonObject
							.optString("category_id");
					String title = itemJsonObject.optString("title");

					helperBean.setCategory_id(category_id);
					helperBean.setTitle(title);

					activity.helpers.add(helperBean);
				}

				HelperAdapter2 helperAdapter = new HelperAdapter2(
						activity.getApplicationContext(), activity.helpers);
				activity.listView.setAdapter(helperAdapter);
				// Mode 2 makes a row click open the content page.
				activity.listView
						.setOnItemClickListener(new HelperTypeItemClickListener(
								this.activity, 2, activity.helpers));
			}

			// On success only the child-list phase closes the dialog; the title phase leaves it open
			// for the load that follows.
			ProgressDialogHelper.dismissDialog(activity.progressDialog);
		} else {
			ProgressDialogHelper.dismissDialog(activity.progressDialog);
			// Failures show a toast only in phase 1, so a failed title load stays silent.
			if (activity.loadPhase == 1) {
				
				ToastUtil.showToast(this.activity,
						response.optString("message"),
						R.drawable.toast_hint, Toast.LENGTH_SHORT);
			}
		}
		
	}


	public void onResponse(Object response) {
		handleHelperTypeResponse(((JSONObject) response));
	}
}

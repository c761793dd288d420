package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TipsListResponseListener implements Response.Listener {
	final TipsActivity tipsActivity;
	TipsListResponseListener(TipsActivity tipsActivity) {
		this.tipsActivity = tipsActivity;
	}
	public void handleResponse(JSONObject response) {
		if(tipsActivity.progressDialog != null) {
			tipsActivity.progressDialog.dismiss();
		}
		int code = response.optInt("code", -1);
		if(code == 0) {
			tipsActivity.helpers = new ArrayList<HelperBean>();
			JSONArray array = response.optJSONArray("items");
			if(array == null || array.length() == 0) {
				ToastUtil.show(tipsActivity, "没有可请求的数据", R.drawable.toast_icon_ok, Toast.LENGTH_SHORT);
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				HelperBean helperBean = new HelperBean();
				JSONObject object = (JSONObject)array.opt(i);
				String id = object.optString("article_id");
				String title = object.optString("title");
				String url = object.optString("url");
				helperBean.setArticle_id(id);
				helperBean.setTitle(title);
				helperBean.setUrl(url);
				tipsActivity.helpers.add(helperBean);
			}
			tipsActivity.listView = (MyListView) tipsActivity.findViewById(R.id.tipsListView);
			HelperAdapter adapter = new HelperAdapter(tipsActivity.getApplicationContext(), tipsActivity.helpers);
			tipsActivity.listView.setAdapter(adapter);
			tipsActivity.listView.setOnItemClickListener(new TipsItemClickListener(tipsActivity, tipsActivity.helpers));
		}
		else {
			ToastUtil.show(tipsActivity, "没有数据", R.drawable.toast_icon_ok, Toast.LENGTH_SHORT);
			return;
		}
	}
	@Override
	public void onResponse(Object response) {
		this.handleResponse((JSONObject)response);
	}
}

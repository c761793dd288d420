package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class UnCollectResponseListener implements Response.Listener {
	final UnCollectActivity activity;
	UnCollectResponseListener(UnCollectActivity activity) {
		this.activity = activity;
	}
	public void handleResponse(JSONObject response) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		int code = response.optInt("code", -1);
		if(code == 0) {
			UserCenterCollectActivity.currentInstance.helperList.remove(activity.position);
			UserCenterCollectActivity.currentInstance.adapter.notifyDataSetChanged();
			activity.finish();
			ToastUtil.show(activity, "取消收藏成功", R.drawable.toast_icon_ok, Toast.LENGTH_SHORT);
		}
		else {
			ToastUtil.show(activity, "取消收藏失败", R.drawable.toast_icon_error, Toast.LENGTH_SHORT);
			activity.finish(); 
			return;
		}
	}
	@Override
	public void onResponse(Object response) {
		 this.handleResponse((JSONObject)response);	
	}
	
}

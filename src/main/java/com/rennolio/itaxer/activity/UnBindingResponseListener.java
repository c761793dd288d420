package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class UnBindingResponseListener implements Response.Listener {
	final UnBindingActivity activity;
	UnBindingResponseListener(UnBindingActivity unbindingActivity) {
		this.activity = unbindingActivity;
	}
	public void handleResponse(JSONObject response) {
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		int code = response.optInt("code", -1);
		if(code == 0) {
			MessageFragment.instance.reload();
			UserCenterBoundTaxerResultActivity.taxPersons.remove(activity.position);
			UserCenterBoundTaxerResultActivity.currentInstance.taxPersonAdapter.notifyDataSetChanged();
			if(UserCenterBoundTaxerResultActivity.taxPersons.size() == 0){
				UserCenterBoundTaxerResultActivity.currentInstance.showPlaceholderView();
				activity.preferences.putBoolean("ifBinding", false);
			}
			ToastUtil.show(activity, "已成功解除绑定", R.drawable.toast_icon_ok, Toast.LENGTH_SHORT);
			activity.finish();
			activity.overridePendingTransition(R.anim.in, R.anim.out); 
		}
		else if (code == 9) {
			ToastUtil.show(activity, "解除绑定失败", R.drawable.toast_icon_error, Toast.LENGTH_SHORT);
			activity.finish();
		}
		else if(code == 1801) {
			ToastUtil.show(activity, "不存在此绑定信息", R.drawable.toast_icon_error, Toast.LENGTH_SHORT);
			activity.finish();
		}
	}
	@Override
	public void onResponse(Object response) {
		 this.handleResponse((JSONObject)response);	
	}

}

/*
 * After a follow request succeeds, marks the account at the activity's selectedIndex as added,
 * hands the accounts to the adapter again and shows a toast.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<JSONObject> {
	
	private final TaxchatAccountListActivity activity;
	
	FollowResponseListener(TaxchatAccountListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if(response.optInt("code") == 0){
			// selectedIndex must still point at the followed row; accounts.get throws if it is out
			// of range.
			activity.accounts.get(activity.selectedIndex).setIsadded(1);
			activity.adapter.setData(activity.accounts);
			ToastUtil.show(activity, "\u5173\u6ce8\u6210\u529f", R.drawable.icon_toast_correct, Toast.LENGTH_SHORT);
		}
	}
}

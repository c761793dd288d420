package com.rennolio.itaxer.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.rennolio.itaxer.ui.HomeFragment;

import org.json.JSONObject;

/**
 * Removes the account at unfollowPosition once the server confirms the unfollow.
 */
class TaxChatUnfollowListener implements Response.Listener<JSONObject> {
	
	private final TaxChatActivity activity;
	
	TaxChatUnfollowListener(TaxChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg = new Message();
		if(response.optInt("code", -1) == 0){
			// unfollowPosition must still hold the tapped row's index here; List.remove(int) throws if
			// it is out of range.
			activity.accounts.remove(activity.unfollowPosition);
			activity.accountAdapter.notifyDataSetChanged();
			if(HomeFragment.instance != null){
				HomeFragment.instance.fetchTaxChatUnread();
			}
			// The null check comes after accounts has already been used above, so it only guards
			// the size test.
			if(activity.accounts == null || activity.accounts.size() == 0){
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyView.setText("\u60a8\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u7a0e\u4fe1\u53f7");
			}
		}
		
	}

}

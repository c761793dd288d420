/*
 * Parses a successful account list reply into the activity's accounts, then posts what 1 so the
 * handler sets up the adapter. Replies with a missing or non-zero code, and parse failures, leave
 * accounts unchanged and post nothing.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.parser.TaxchatAccountParser;

import org.json.JSONObject;

class AccountListResponseListener implements Response.Listener<JSONObject> {
	
	private final TaxchatAccountListActivity activity;
	
	AccountListResponseListener(TaxchatAccountListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if(response.optInt("code", -1) == 0){
			TaxchatAccountParser parser=new TaxchatAccountParser();
			try {
				activity.accounts = parser.listBuilder(response.optJSONArray("items"));
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

}

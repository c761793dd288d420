/*
 * Loads the account list for the TaxChat screen. On code 0 it replaces accounts with the parsed
 * items and posts what 1. Parse failures and all other codes post what 0, and code 10000 also
 * shows a toast.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.parser.TaxchatAccountParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class TaxChatAccountLoadListener implements Response.Listener<JSONObject> {

	private final TaxChatActivity activity;

	TaxChatAccountLoadListener(TaxChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg;
		msg = new Message();
		if(response.optInt("code", -1) == 0){
			// The old list is cleared before the field points at a new one. So if parsing fails,
			// accounts stays as the old, now empty list, and any other holder of that list sees it
			// empty.
			activity.accounts.clear();	
			TaxchatAccountParser parser=new TaxchatAccountParser();
			try {
				activity.accounts = parser.listBuilder(response.optJSONArray("items"));
				msg.what = 1;
			} catch (AppException e) {
				e.printStackTrace();
				msg.what=0;
			}
		} else if(response.optInt("code", -1) == 10000) {
			msg.what = 0;
			ProgressDialogHelper.showToast(activity, activity.getString(R.string.qjxmns_str), Toast.LENGTH_SHORT);
		} else{
			msg.what=0;
		}
		activity.handler.sendMessage(msg);
	}
}

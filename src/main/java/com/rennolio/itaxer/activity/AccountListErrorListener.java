/*
 * Handles a failed account list request from Volley by writing one log line; it shows nothing to
 * the user and posts no handler message.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;

class AccountListErrorListener implements Response.ErrorListener {
	
	private final TaxchatAccountListActivity activity;
	
	AccountListErrorListener(TaxchatAccountListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc", "error");
	}

}

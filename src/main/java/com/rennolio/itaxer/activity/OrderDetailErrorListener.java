/*
 * Volley error callback for OrderRecordDetailActivity: logs the failure, closes its progress
 * dialog and shows a network error from the VolleyError, leaving the order untouched.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderDetailErrorListener implements Response.ErrorListener{

	
	final OrderRecordDetailActivity activity;
	
	 OrderDetailErrorListener(OrderRecordDetailActivity orderRecordDetailActivity){
		    this.activity = orderRecordDetailActivity;
       }
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
       ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
	}

}

package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Dismisses the dialog here directly and sends the handler what 0, which ends the refresh and gives
 * a failed pull-up's page back, so the next pull-up asks for the same page again.
 */
class ArticleListErrorListener implements Response.ErrorListener {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleListErrorListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log("ysyc", "error");
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		ProgressDialogHelper.showNetworkError(activity, error);
		activity.handler.sendEmptyMessage(0);
	}

}

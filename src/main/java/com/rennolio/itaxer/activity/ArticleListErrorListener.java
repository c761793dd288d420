package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Does not message the handler, so the dialog is dismissed and the refresh ended here directly. A
 * failed pull-up gives its page back, so the next pull-up asks for the same page again.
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
		if (activity.refreshListView.isFooterShown()) {
			activity.pageNumber--;
		}
		activity.refreshListView.onRefreshComplete();
	}

}

package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * what 1 refreshes the article list and what 2 the recommend list; any other value dismisses the
 * dialog and ends the refresh.
 */
class ArticleListHandler extends Handler {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleListHandler(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed for every message, failures included, so loading never stays on
		// screen.
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (msg.what == 1) {
			activity.updateList(1);
		}else if(msg.what == 2){
			activity.updateList(2);
		}else{
			// A reply that brought no page ends the refresh; a pull-up gives its page back.
			if (activity.refreshListView.isFooterShown()) {
				activity.pageNumber--;
			}
			activity.refreshListView.onRefreshComplete();
		}
	}

}

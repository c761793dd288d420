package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-down reloads from page 1; pull-up asks for the next page in the current listMode.
 */
class ArticleListRefreshListener implements OnRefreshListener<ListView> {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleListRefreshListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.isHeaderShown()) {
			// Page 1 tells the response listeners to clear the old items before adding the new
			// ones.
			activity.pageNumber = 1;
			if (activity.listMode == 1) {
				activity.loadArticles();
			} else if (activity.listMode == 2) {
				activity.loadRecommends();
			}
		} else if (refreshView.isFooterShown()) {
			// The page is raised before the request; the handler lowers it again when the load
			// fails or brings no page.
			activity.pageNumber ++;
			if (activity.listMode == 1) {
				activity.loadArticles();
			} else if (activity.listMode == 2) {
				activity.loadRecommends();
			}
		}
	}
}

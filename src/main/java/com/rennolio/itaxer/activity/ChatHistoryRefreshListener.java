/*
 * Handles the pull gesture on the chat history list. Only a pull-up on the footer moves to the
 * next page and asks the activity to request it.
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ChatHistoryRefreshListener implements OnRefreshListener<ListView> {

	final ChatHistoryActivity activity;

	ChatHistoryRefreshListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		if (refreshView.isFooterShown()) {
			// A pull-down on the header does nothing here. The page number is raised before
			// requestHistory is called.
			activity.pageNumber++;

			activity.requestHistory();

		}
	}


}

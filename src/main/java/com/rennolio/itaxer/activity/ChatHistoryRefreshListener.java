package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

class ChatHistoryRefreshListener implements h<ListView> {

	final ChatHistoryActivity activity;

	ChatHistoryRefreshListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {

		// Only a pull from the end loads the next page; other pulls do nothing here.
		if (refreshView.n()) {
			activity.pageNumber++;

			activity.requestHistory();

		}
	}


}

/*
 * Routes a pull on the history list: a pull showing the header calls refreshHistory, a pull
 * showing the footer calls loadNextPage, and a pull showing neither does nothing.
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class InputValidatePullListener implements OnRefreshListener<ListView> {

	InputValidatePullListener(InputValidateHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	final InputValidateHistoryActivity activity;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.isHeaderShown()) {
			activity.refreshHistory();
		} else if (refreshView.isFooterShown()) {
			activity.loadNextPage();
		}
	}
}

package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

class InputValidatePullListener implements h<ListView> {

	InputValidatePullListener(InputValidateHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	final InputValidateHistoryActivity activity;

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.m()) {
			activity.refreshHistory();
		} else if (refreshView.n()) {
			activity.loadNextPage();
		}
	}
}

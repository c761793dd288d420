package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down restarts at page 1 (mode 2); pull-up loads the next page (mode 3).
 */
class HelperContentRefreshListener implements
PullToRefreshBase.OnRefreshListener<ListView> {
	
	final HelperTypeContentActivity activity;
	
	 HelperContentRefreshListener(final HelperTypeContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		if (refreshView.isHeaderShown()) {
			activity.pageNumber = 1;
			Thread loadThread = new Thread(new HelperContentLoadThread(this.activity, 2));
			loadThread.start();//启动下拉刷新
		} else if (refreshView.isFooterShown()) {
			// The page number rises before the request; the response or error listener lowers it
			// again when that request fails or finds nothing.
			activity.pageNumber += 1;
			Thread loadThread = new Thread(new HelperContentLoadThread(this.activity, 3));
			loadThread.start();//启动上拉刷新
		}

	}
}

package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads page 1 in mode 2; pull-up moves to the next page in mode 3.
 */
class HelperUnreadRefreshListener implements
PullToRefreshBase.OnRefreshListener<ListView> {
	
	final HelperUnreadMessageActivity activity;
	
	 HelperUnreadRefreshListener(final HelperUnreadMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		if (refreshView.isHeaderShown()) {
			activity.pageNumber = 1;
			Thread loadThread = new Thread(new HelperUnreadFetchThread(this.activity, 2));
			loadThread.start();//启动下拉刷新
		} else if (refreshView.isFooterShown()) {
			// The page number rises before loading; the list or error listener lowers it again when
			// that load fails or finds nothing.
			activity.pageNumber += 1;
			Thread loadThread = new Thread(new HelperUnreadFetchThread(this.activity, 3));
			loadThread.start();//启动上拉刷新
		}

	}
}

/*
 * Pull-to-refresh callback for the reservation record list. A pull from the header resets pageNo
 * to 1 and starts a refresh, and a pull from the footer advances pageNo and starts a load-more,
 * each on a new OrderRecordThread.
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class OrderRecordRefreshListener implements OnRefreshListener<ListView>{
	final OrderRecordActivity activity;
	OrderRecordRefreshListener(OrderRecordActivity orderRecordActivity){
		this.activity = orderRecordActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> ptrl) {
		if (ptrl.isHeaderShown()) {
			// 下拉刷新
			activity.pageNo = 1;
			new Thread(new OrderRecordThread(activity,2)).start();
		} else if (ptrl.isFooterShown()) {
			// 上拉加载更多
			activity.pageNo = activity.pageNo+1;
			// pageNo is raised before the request; the listeners lower it again if this page fails
			// or comes back empty.
			new Thread(new OrderRecordThread(activity,3)).start();
		}
	}
}

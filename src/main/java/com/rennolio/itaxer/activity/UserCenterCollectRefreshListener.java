/*
 * Turns pull gestures on the favorites list into requests. Pulling down resets to page 1 and
 * starts a FavoriteListThread in mode 2. Pulling up advances the page number and starts mode 3.
 * The page changes before the thread starts, so the request uses the new value.
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserCenterCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final UserCenterCollectActivity activity;

	UserCenterCollectRefreshListener(UserCenterCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.isHeaderShown()) {
			activity.pageNumber = 1;
			new Thread(new FavoriteListThread(activity, 2)).start();
		} else if (refreshView.isFooterShown()) {
			activity.pageNumber++;
			new Thread(new FavoriteListThread(activity, 3)).start();
		}
	}

}

/*
 * Hides the soft keyboard each time the chat list's scroll state changes, both when scrolling
 * starts and when it stops. The per-frame onScroll callback does nothing.
 */
package com.rennolio.itaxer.activity;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatOnlineActivity activity;

	ChatScrollListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
	}

}

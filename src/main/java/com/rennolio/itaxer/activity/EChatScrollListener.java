/*
 * Hides the soft keyboard, using the input box's window token, whenever the chat list's scroll
 * state changes. Updates to the scroll position itself are ignored.
 */
package com.rennolio.itaxer.activity;

import android.widget.AbsListView;

class EChatScrollListener implements AbsListView.OnScrollListener {

	final EChatOnlineActivity activity;

	EChatScrollListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputEditText.getWindowToken(), 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

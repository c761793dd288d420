/*
 * Forwards a tap on an article row's expand button to the adapter's callback as action "yue",
 * passing the row position as both integer arguments.
 */
package com.rennolio.itaxer.adapter;

import android.view.View;

class ArticleExpandListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	private final int position;

	ArticleExpandListener(ArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemAction(v, "yue", position, position);
	}
}

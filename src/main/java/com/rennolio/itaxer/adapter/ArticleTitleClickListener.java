package com.rennolio.itaxer.adapter;

import android.view.View;

/**
 * Click handler reporting "title" for a recommend row's image.
 */
class ArticleTitleClickListener implements View.OnClickListener {
	private final int position;
	final HomeArticleAdapter adapter;

	ArticleTitleClickListener(HomeArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction(v, "title", position, 0);
	}

}

package com.rennolio.itaxer.adapter;

import android.view.View;

/**
 * Click handler reporting "link" with the recommend position and the index of the clicked
 * sub-article within it.
 */
class ArticleLinkClickListener implements View.OnClickListener {
	private final int position;
	private final int articleIndex;
	final HomeArticleAdapter adapter;

	ArticleLinkClickListener(HomeArticleAdapter adapter, int position, int articleIndex) {
		this.adapter = adapter;
		this.position = position;
		this.articleIndex = articleIndex;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction(v, "link", position, articleIndex);
	}

}

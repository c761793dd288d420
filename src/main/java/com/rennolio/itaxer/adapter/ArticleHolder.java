/*
 * Caches the child views of one article row, found once at inflation and stored in the row's tag,
 * so rebinding a recycled row skips findViewById.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleHolder {
	TextView orderServiceText;
	TextView articleText;
	ImageView separator;
	ImageView arrowView;
	ImageView readIcon;
	ImageView expandButton;
	RelativeLayout container;
	final ArticleAdapter adapter;

	ArticleHolder(ArticleAdapter adapter) {
		this.adapter = adapter;
	}
}

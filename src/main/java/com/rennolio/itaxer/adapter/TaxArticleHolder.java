/*
 * Caches the tax-name, title and content views of one helpers_article_item row for
 * TaxArticleAdapter.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class TaxArticleHolder {
	TextView taxNameView;
	TextView articleTitleView;
	TextView contentView;
}

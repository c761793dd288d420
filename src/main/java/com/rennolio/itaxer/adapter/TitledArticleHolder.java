/*
 * Caches the tax-name, bracketed title and content views of one helpers_article_item row for
 * TitledArticleAdapter.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class TitledArticleHolder {
	TextView taxNameView;
	TextView titledArticleView;
	TextView contentView;
}

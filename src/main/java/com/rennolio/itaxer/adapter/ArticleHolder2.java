package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for both article and recommend rows; only the fields for the inflated layout are set, the
 * rest stay null.
 */
class ArticleHolder2 {
	public ImageView imageView;
	public TextView titleView;
    public TextView contentView;
    public TextView praiseView;
    public TextView timeView;
    
    public RelativeLayout container;
    public LinearLayout articleList;
	final HomeArticleAdapter adapter;

	ArticleHolder2(HomeArticleAdapter adapter) {
		this.adapter = adapter;
	}
}

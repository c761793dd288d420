/*
 * Shows OrderBean entries as article rows. Each row has a service name, an article title text, a
 * read icon and an arrow, and the text and icon show only when the bean's isRead flag is true.
 * Tapping the row container runs ArticleReadToggleListener, which flips that flag and asks the
 * static current adapter to redraw. The expand button passes its tap to the callback through
 * ArticleExpandListener. Each constructor call replaces current, so toggles always refresh the
 * most recently built adapter.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	private Context context;
	private List<OrderBean> orders;
	private int layoutType;
	private LayoutInflater inflater;
	/**
	 * Package-visible so ArticleExpandListener can forward expand-button taps to it.
	 */
	OnItemActionListener callback;
	/**
	 * Holds the most recently constructed instance. ArticleReadToggleListener refreshes this one,
	 * not the adapter it was given.
	 */
	static ArticleAdapter current;

	public ArticleAdapter(Context context, List<OrderBean> orders,
			int layoutType, OnItemActionListener callback) {
		this.context = context;
		ArticleAdapter.current = this;
		this.orders = orders;
		this.layoutType = layoutType;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		// Child views are inflated and looked up only for a fresh row. A recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			holder = new ArticleHolder(this);
			convertView = inflater.inflate(R.layout.layout_article_item, null);
			holder.orderServiceText = (TextView) convertView
					.findViewById(R.id.tv_categoryTitle);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_detail_container);
			holder.articleText = (TextView) convertView
					.findViewById(R.id.tv_article);
			holder.separator = (ImageView) convertView
					.findViewById(R.id.im_divide);
			holder.readIcon = (ImageView) convertView
					.findViewById(R.id.im_read);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.im_arrow);
			holder.expandButton = (ImageView) convertView
					.findViewById(R.id.im_expand);

			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		if (orders.size() != 0) {
			holder.orderServiceText.setText(orders.get(position)
					.getOrderService());
		}
		holder.articleText.setText(orders.get(position).getArticleTitle());
		// A new listener is made on each bind, so it holds the views and OrderBean of the row's
		// current position, not those of an earlier position the recycled view showed.
		holder.container.setOnClickListener(new ArticleReadToggleListener(this,
				holder.readIcon, holder.articleText, holder.arrowView, orders
						.get(position)));

		// 设置read状态
		if (orders.get(position).isRead()) {
			// Visibility is set again on every bind from isRead, so a recycled row never keeps the
			// expanded state of the item it showed before.
			holder.articleText.setVisibility(View.VISIBLE);
			holder.readIcon.setVisibility(View.VISIBLE);
		} else {
			holder.articleText.setVisibility(View.GONE);
			holder.readIcon.setVisibility(View.GONE);
		}

		// The listener captures this position and forwards it to the callback when the expand
		// button is tapped.
		holder.expandButton.setOnClickListener(new ArticleExpandListener(this,
				position));
		return convertView;
	}
}

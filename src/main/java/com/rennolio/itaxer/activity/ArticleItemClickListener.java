/*
 * Handles a tap on an article row of OrderArticleListActivity by opening OrderWebViewActivity. It
 * first refills the activity's orderList with the url and index of every other unread article. It
 * then raises pageIndex by one and passes the tapped OrderBean, the activity's tagFlag, its list
 * index and that unread set as extras.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章listView点击事件
 */
class ArticleItemClickListener implements OnItemClickListener {

	/**
	 * List view positions run one ahead of these indices, so row 1 is element 0.
	 */
	private List<OrderBean> articles;

	final OrderArticleListActivity activity;

	public ArticleItemClickListener(OrderArticleListActivity orderArticleListActivity, List articles) {
		this.activity = orderArticleListActivity;
		this.articles = articles;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 保存其余未读文章的url集合，用于网页跳转
		activity.orderList.clear();
		for (int i = 0; i < articles.size(); i++) {
			// Skips the tapped article; for example, tapping position 3 excludes index 2, and only
			// the other indices are checked with isRead.
			if (i != (position - 1)) {
				if (!articles.get(i).isRead()) {
					OrderBean order = new OrderBean();
					order.setUrl(articles.get(i).getUrl());
					order.setPosition(i);
					activity.orderList.add(order);
				}

			}
		}

		activity.pageIndex = activity.pageIndex + 1;
		
		OrderBean order = articles.get(position - 1);
		Intent intent = new Intent(activity.getApplicationContext(),
				OrderWebViewActivity.class);
		intent.putExtra("orderBean", order);//传递点击对象
		intent.putExtra("Tag", activity.tagFlag);
		intent.putExtra("flag", position - 1);
		// The unread set travels as the Object[] from toArray, cast to Serializable.
		intent.putExtra("listUrl", (Serializable) activity.orderList.toArray());//传递其余未读文章的url

		activity.startActivity(intent);

		activity.overridePendingTransition(R.anim.nextenter, R.anim.nextexit);
	}
}

/*
 * Binds HelperBean articles to helpers_article_item rows with a green tax-name label shown only
 * when a tax name is present. The title line puts the bean's title in 【】 brackets before the
 * article title. The content appears below.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.ArrayList;
import java.util.List;

public class TitledArticleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HelperBean> helpers = new ArrayList<HelperBean>();

	public TitledArticleAdapter(Context context, List<HelperBean> helpers) {
		this.context = context;
		this.helpers = helpers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return helpers.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		TitledArticleHolder holder = null;
		// A layout is inflated only when no view can be recycled. The holder keeps the view
		// lookups in the tag.
		if (convertView == null) {
			holder = new TitledArticleHolder();
			convertView = inflater
					.inflate(R.layout.helpers_article_item, null);
			holder.taxNameView = (TextView) convertView
					.findViewById(R.id.taxPerson);
			holder.titledArticleView = (TextView) convertView
					.findViewById(R.id.articleTitle);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.articleContent);
			convertView.setTag(holder);
		} else {
			holder = (TitledArticleHolder) convertView.getTag();
		}
		HelperBean bean = helpers.get(position);
		// Visibility is set in both branches because recycled rows keep earlier state. An empty
		// tax name still shows the label.
		if (bean != null && bean.getTax_name() != null) {
			holder.taxNameView.setVisibility(View.VISIBLE);
			holder.taxNameView.setBackgroundColor(context.getResources()
					.getColor(R.color.greenColor));
			holder.taxNameView.setText(bean.getTax_name());
		} else {
			holder.taxNameView.setVisibility(View.GONE);
		}
		// For example, title "A" and article title "B" give "【A】B". Java string concatenation
		// turns a null title into "null" inside the brackets.
		holder.titledArticleView.setText("【" + bean.getTitle() + "】"
				+ bean.getArticleTitle());
		holder.contentView.setText(bean.getContent());
		return convertView;
	}
}

/*
 * Lists OrderBean category titles, one row each, and hides the divider under the last row. The row
 * layout is picked from layoutType only when a row is inflated, so a recycled row keeps the layout
 * it was created with.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private List<OrderBean> categories;
	private int layoutType;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, List<OrderBean> categories,
			int layoutType) {
		this.context = context;
		this.categories = categories;
		this.layoutType = layoutType;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return categories.size();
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
		CategoryHolder holder;
		if (convertView == null) {
			holder = new CategoryHolder(this);
			// layoutType 1 selects the short item layout. Every other value, including 0, uses the
			// full one.
			if (layoutType == 1)
				convertView = inflater.inflate(
						R.layout.layout_category_short_item, null);
			else
				convertView = inflater.inflate(R.layout.layout_category_item,
						null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_categoryTitle);
			holder.dividerView = (ImageView) convertView
					.findViewById(R.id.im_divide);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}

		if (categories.size() != 0) {
			holder.titleText.setText(categories.get(position)
					.getCategoryTitle());
		}

		// The divider is hidden only on the last row: with 4 categories, position 3 hides it and
		// positions 0 to 2 show it. Both branches set it because a recycled row may carry either
		// state.
		if (getCount() - 1 == position) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

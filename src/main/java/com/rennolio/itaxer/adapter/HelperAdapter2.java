/*
 * Supplies list rows showing each HelperBean's title, inflated from helpers_item and reused
 * through a HelperHolder3 stored as the view's tag. The last row hides its icon image and every
 * other row shows it.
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
import com.rennolio.itaxer.bean.HelperBean;

import java.util.ArrayList;
import java.util.List;

public class HelperAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HelperBean> helpers = new ArrayList<HelperBean>();

	public HelperAdapter2(Context context, List<HelperBean> helpers) {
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
		// No item objects or ids are exposed: getItem returns null and getItemId returns 0 for
		// every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		HelperHolder3 holder = null;
		// A view is inflated only when there is none to recycle. The holder caches the
		// findViewById lookups so reused views skip them.
		if (convertView == null) {
			holder = new HelperHolder3();
			convertView = inflater
					.inflate(R.layout.helpers_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.typetextview);
			holder.iconView = (ImageView) convertView.findViewById(R.id.positionimg);
			convertView.setTag(holder);
		} else {
			holder = (HelperHolder3) convertView.getTag();
		}
		// This guard skips the title when the list is empty.
		if (helpers.size() != 0) {
			holder.titleView.setText(helpers.get(position).getTitle());
		}
		// Visibility is set in both branches because a recycled view may still carry another row's
		// state. For example, with 4 items only position 3 hides the icon.
		if (this.getCount() - 1 == position) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

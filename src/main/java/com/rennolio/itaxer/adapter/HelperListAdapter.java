/*
 * Lists HelperBean titles in dialog rows. The row whose title matches the text now shown in
 * selectedTitleView gets the selected colour, and every other row gets the normal colour. The
 * check icon shows on every row but the last. The selection is read from that TextView on each
 * bind, so changing its text and redrawing the list recolours the rows.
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

public class HelperListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This empty list is replaced by the constructor's argument, which getCount reads from then
	 * on.
	 */
	private List<HelperBean> helpers = new ArrayList<HelperBean>();
	private LayoutInflater inflater;
	private TextView selectedTitleView;

	public HelperListAdapter(Context context, List<HelperBean> helpers,
			TextView selectedTitleView) {
		this.context = context;
		this.helpers = helpers;
		inflater = LayoutInflater.from(context);
		this.selectedTitleView = selectedTitleView;
	}

	@Override
	public int getCount() {
		return helpers.size();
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
		HelperHolder holder;
		if (convertView == null) {
			holder = new HelperHolder(this);
			convertView = inflater.inflate(
					R.layout.layout_myhelper_dialog_list_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.im_check);
			convertView.setTag(holder);
		} else {
			holder = (HelperHolder) convertView.getTag();
		}

		holder.titleText.setText(helpers.get(position).getTitle());

		// The title is compared with String.equals against the view's current text, so any
		// difference in case or spacing is no match. Both colours are set because a recycled row
		// may carry the other one.
		if (helpers.get(position).getTitle()
				.equals(selectedTitleView.getText())) {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.helper_item_select));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.helper_item));
		}
		// With 3 helpers, positions 0 and 1 show the check icon and position 2 hides it.
		if (getCount() - 1 == position) {
			holder.checkIcon.setVisibility(View.GONE);
		} else {
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

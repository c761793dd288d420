/*
 * Lists the getTax_name values of OrderBean entries in rows with alternating bordered backgrounds:
 * white on even positions and blue on odd ones. Each row is inflated once, and its holder is
 * reused when the row is recycled.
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
import com.rennolio.itaxer.bean.OrderBean;

import java.util.List;

public class TaxListAdapter extends BaseAdapter {
	private Context context;
	private List<OrderBean> taxList;
	private LayoutInflater inflater;
	private int selectedPosition = -1;

	public TaxListAdapter(Context context, List<OrderBean> taxList) {
		this.context = context;
		this.taxList = taxList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return taxList.size();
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
		TaxListHolder holder;
		if (convertView == null) {
			holder = new TaxListHolder(this);
			convertView = inflater.inflate(R.layout.layout_tax_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_events_list);
			convertView.setTag(holder);
		} else {
			holder = (TaxListHolder) convertView.getTag();
		}
		
		// Positions 0 and 2 get the white border and 1 and 3 the blue one. The background is set
		// on every bind because a recycled row may carry the other one.
		if(position % 2 == 0) {
			holder.nameText.setBackgroundResource(R.drawable.myhelper_border_white);
		} else {
			holder.nameText.setBackgroundResource(R.drawable.myhelper_border_blue);
		}
		holder.nameText.setText(taxList.get(position).getTax_name());
		return convertView;
	}
}

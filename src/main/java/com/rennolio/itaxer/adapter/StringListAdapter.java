/*
 * Shows each string of a list as a string_array_layout row, the same layout StringArrayAdapter
 * uses, with rows reused through StringListViewHolder.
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

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter{
	private List<String>   items = new ArrayList<String>();
	private Context          context;
	private LayoutInflater   inflater;
	
	public StringListAdapter(Context context,List<String> items) {
		this.context = context;
		// The list is kept by reference, so strings added to it appear after notifyDataSetChanged;
		// a null list makes getCount throw.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null and getItemId returns 0 for every position, so item lookups go through the
		// caller's list.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringListViewHolder holder = null;
		if (convertView == null) {
			holder = new StringListViewHolder();
			convertView = inflater.inflate(R.layout.string_array_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tvString);
			convertView.setTag(holder);
		}else {
			holder = (StringListViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

}

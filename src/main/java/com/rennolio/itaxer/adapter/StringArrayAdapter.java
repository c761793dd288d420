/*
 * Shows each string of an array as one string_array_layout row, reusing rows through
 * StringArrayViewHolder stored as the view tag.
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

public class StringArrayAdapter extends BaseAdapter{
	private List<String>     items   = new ArrayList<String>();
	private String[]         strings = new String[]{};
	private Context          context;
	private LayoutInflater   inflater;
	
	public StringArrayAdapter(Context context,String[] strings) {
		this.context = context;
		// The argument replaces the empty default array and is kept by reference, so a null
		// argument makes getCount throw.
		this.strings = strings;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return strings.length;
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
		StringArrayViewHolder holder = null;
		if (convertView == null) {
			holder = new StringArrayViewHolder();
			convertView = inflater.inflate(R.layout.string_array_layout, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tvString);
			convertView.setTag(holder);
		}else {
			holder = (StringArrayViewHolder) convertView.getTag();
		}
		// position indexes the array directly; since getItem returns null, callers read strings
		// from their own array.
		holder.textView.setText(strings[position]);
		return convertView;
	}

}

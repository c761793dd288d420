/*
 * Shows HelperBean titles as a list of helper_title_item rows, with a divider under every row
 * except the last; rows are reused through a HelperTitleViewHolder stored as the view tag.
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

/** 
 * 帮助助手界面标题listview的数据适配器
 */
public class HelperTitleAdapter extends BaseAdapter{
	private List<HelperBean> helpers = new ArrayList<HelperBean>();
	private Context          context;
	private LayoutInflater   inflater;
	
	public HelperTitleAdapter(Context context,List<HelperBean> helpers) {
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
		// getItem returns null and getItemId returns 0, so rows carry no data beyond their
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelperTitleViewHolder holder = null;
		if(convertView == null){
			holder = new HelperTitleViewHolder();
			convertView = inflater.inflate(R.layout.helper_title_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.ivTitleDivider);
			convertView.setTag(holder);
		}else{
			holder = (HelperTitleViewHolder) convertView.getTag();
		}
		if(helpers.size() != 0){
			holder.titleView.setText(helpers.get(position).getTitle());
		}
		// The last row hides its divider and every other row sets it visible again, because a
		// recycled view may come from the last row.
		if((getCount()-1) == position){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

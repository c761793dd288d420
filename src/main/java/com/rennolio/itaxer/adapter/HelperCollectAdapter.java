/*
 * Binds collected HelperBean items to rows that show an optional tax name block, the article title
 * and the time. Each row has a button that starts the uncollect flow through CollectClickListener,
 * and rows are reused through a HelperViewHolder stored as the view tag.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
 * 用户中心收藏界面的listview的数据适配器
 */
public class HelperCollectAdapter extends BaseAdapter{
	Context           context;
	private LayoutInflater     inflater;
	private List<HelperBean>   helpers = new ArrayList<HelperBean>();
	/**
	 * Overwritten on every getView call with the row being bound, so it only holds a value for the
	 * duration of that call.
	 */
	private HelperBean          currentHelper;
	
	public HelperCollectAdapter(Context context,List<HelperBean> helpers) {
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
		// getItem returns null and getItemId returns 0 for every position, so callers read items
		// from the list they passed in.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelperViewHolder holder = null;
		if(convertView == null){
			holder = new HelperViewHolder();
			convertView = inflater.inflate(R.layout.helper_colllect_item, null);
			holder.titleView   = (TextView) convertView.findViewById(R.id.tvCollectTitle);
			holder.articleView = (TextView) convertView.findViewById(R.id.tvCollectArticle);
			holder.timeView    = (TextView) convertView.findViewById(R.id.tvCollectTime);
			holder.collectButton = (ImageView) convertView.findViewById(R.id.ivCollectCollect);
			convertView.setTag(holder);
		}else{
			holder = (HelperViewHolder) convertView.getTag();
		}
		currentHelper = helpers.get(position);
		// A new listener carrying this row's bean and position is attached on each bind, so a
		// recycled button reports the row it currently shows.
		holder.collectButton.setOnClickListener(new CollectClickListener(this,currentHelper,position));
		// The tax name block is shown only when the name is non-empty and hidden otherwise, so a
		// recycled row does not keep a previous title.
		if(!TextUtils.isEmpty(currentHelper.getTax_name())){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(currentHelper.getTax_name()+"");
			holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.blockcolor));
		}else{
			holder.titleView.setVisibility(View.GONE);
		}
		holder.articleView.setText(currentHelper.getArticleTitle());
		holder.timeView.setText(currentHelper.getCtime());
		return convertView;
	}
}

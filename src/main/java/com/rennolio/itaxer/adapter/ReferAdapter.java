/*
 * Binds ReferBean entries to rows with a title, a time and optional content, reusing rows through
 * ReferViewHolder. Whether the content is empty decides the row's state. With content, the row
 * shows the reply icon, the content text and the infoshot_read background; without it, it shows
 * the plain icon and infoshot_unread.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.ReferBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心的举报lsitview的数据适配器
 */
public class ReferAdapter extends BaseAdapter{
	private List<ReferBean> refers = new ArrayList<ReferBean>();
	private Context         context;
	private LayoutInflater  inflater;

	public ReferAdapter(Context context,List<ReferBean> refers) {
		this.context = context;
		this.refers = refers;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount() {
		return refers.size();
	}

	
	@Override
	public Object getItem(int position) {
		// Returns null and getItemId returns 0 for every position, so callers read beans from
		// their own list.
		return null;
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReferViewHolder holder = null;
		if(convertView == null){
			holder = new ReferViewHolder();
			convertView = inflater.inflate(R.layout.referer_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvReferTime);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvReferTitle);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvReferContent);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivReferIcon);
			holder.replyIconView = (ImageView) convertView.findViewById(R.id.ivReferReplyIcon);
			holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rlReferTitle);
			convertView.setTag(holder);
		}else{
			holder = (ReferViewHolder) convertView.getTag();
		}
		
		ReferBean refer = refers.get(position);
		// Both branches set both icons, the content view and the background, so a recycled row
		// never keeps the other state's visibility.
		if(!TextUtils.isEmpty(refer.getContent())){
			holder.iconView.setVisibility(View.GONE);
			holder.replyIconView.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(refer.getContent());
			holder.backgroundLayout.setBackgroundResource(R.drawable.infoshot_read);
		}else{
			holder.replyIconView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.VISIBLE);
			holder.backgroundLayout.setBackgroundResource(R.drawable.infoshot_unread);
		}
		holder.timeView.setText(refers.get(position).getCtime());
		// Concatenating an empty string turns a null title into the text null instead of an empty
		// label.
		holder.titleView.setText(refers.get(position).getTitle()+"");
		if(refer.getIsreply().equals("0")){
			
		};
		if(refer.getIsread().equals("0")){
			
		};
		
		return convertView;
	}
}

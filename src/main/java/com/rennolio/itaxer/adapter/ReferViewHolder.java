/*
 * Caches the views of one ReferAdapter row: time, title, content, the background layout and the
 * two alternating icons.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 
* 举报界面listview组件的容器
 */
class ReferViewHolder {
	TextView timeView;
	TextView titleView;
	TextView contentView;
	RelativeLayout backgroundLayout;
	ImageView replyIconView;
	ImageView iconView;
	
}

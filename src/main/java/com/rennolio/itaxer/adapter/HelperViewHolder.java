/*
 * Caches the title, article, time and collect button views of one collected-item row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
* 用户中心收藏listview组件的容器
 */
class HelperViewHolder {
	TextView titleView;
	TextView articleView;
	TextView timeView;
	ImageView collectButton;
}

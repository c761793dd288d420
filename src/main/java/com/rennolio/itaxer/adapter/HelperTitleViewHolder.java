/*
 * Caches the title text and divider image of one helper title row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 帮助助手界面listview组件的容器
 */
class HelperTitleViewHolder {
	TextView  titleView;
	ImageView dividerView;
}

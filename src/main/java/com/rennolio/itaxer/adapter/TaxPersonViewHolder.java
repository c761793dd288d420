package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 绑定的纳税人适配器视图组件的容器
 */
class TaxPersonViewHolder {
	TextView  nameView;
	TextView  phoneView;
	TextView  addressView;
	TextView  statusView;
	ImageView iconView;
	ImageView arrowView;
}

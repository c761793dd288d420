/*
 * Caches one bound taxpayer row's name, identifier, real name, payer type, icon and arrow views.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 绑定的纳税人适配器视图组件的容器
 */
class TaxPersonViewHolder {
	TextView  nameView;
	TextView  identifierView;
	TextView  realNameView;
	TextView  payerTypeView;
	ImageView iconView;
	ImageView arrowView;
}

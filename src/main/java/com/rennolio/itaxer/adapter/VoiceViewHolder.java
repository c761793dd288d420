package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天适配器视图组件的容器
 * 
 */
class VoiceViewHolder {
	public TextView titleView;
	public TextView contentView;
	public TextView timeView;
	public ImageView iconView;
	public ImageView toggleView;
	public boolean playing = false;
	public boolean ready = true;
}

/*
 * Caches a voice chat row's views. playing starts false and is read and flipped by
 * VoicePlayClickListener on each click, while incoming defaults to true.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天适配器视图组件的容器
 * 
 */
class VoiceViewHolder {
	public TextView sendTimeView;
	public TextView contentView;
	public TextView messageView;
	public ImageView iconView;
	public ImageView mediaView;
	public boolean playing = false;
	public boolean incoming = true;
}
